/*
 * Exercises CacheInfoDao and ConfigurationDao directly on AppDatabase, without the app's own
 * Application class. Each test first reads from an empty store and expects DaoEmptyException, then
 * saves a value and reads it back.
 */
package at.torvaria.landsalzburgapp.dao

import org.robolectric.RuntimeEnvironment
import at.torvaria.baselibrary.databasemanager.CacheInfoDao
import at.torvaria.baselibrary.databasemanager.DaoEmptyException
import at.torvaria.landsalzburgapp.dao.ConfigurationDao.CacheInfoKey
import at.torvaria.landsalzburgapp.dao.model.AppConfig
import at.torvaria.landsalzburgapp.dao.util.AppDatabase
import at.torvaria.landsalzburgapp.repository.util.GsonFactory
import at.torvaria.landsalzburgapp.repository.util.GsonModel
import com.google.gson.Gson
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import android.app.Application
import java.util.Date

/**
 * A plain Application is used, so each test sets up the database by hand with
 * AppDatabase.initialize before calling singleton().
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class LocalStoreTest {

    @Test
    fun cacheDateIsKeptPerKeyAndMissingKeyIsEmpty() {
        AppDatabase.initialize(RuntimeEnvironment.getApplication())
        val dao = CacheInfoDao(AppDatabase.singleton().cacheInfoDao(), Gson())
        // Reading a key that was never saved throws DaoEmptyException rather than returning null.
        try {
            dao.getCacheDate("road-webcam")
            fail("an empty store must throw DaoEmptyException")
        } catch (expected: DaoEmptyException) {
        }
        val before = System.currentTimeMillis()
        dao.saveCacheInfo("road-webcam")
        // The saved date is the current time; the check allows 1000 ms of slack below the time
        // taken before saving.
        assertTrue(dao.getCacheDate("road-webcam").time >= before - 1000)
    }

    @Test
    fun configurationValueAndItsCacheDateAreReadBackAndAMissingValueIsEmpty() {
        AppDatabase.initialize(RuntimeEnvironment.getApplication())
        val db = AppDatabase.singleton()
        val configDao = ConfigurationDao(db.configurationDao(), GsonFactory.create(GsonModel.GENERAL))
        val cacheInfoDao = CacheInfoDao(db.cacheInfoDao(), GsonFactory.create(GsonModel.GENERAL))
        try {
            configDao.loadAppConfig()
            fail("an empty store must throw DaoEmptyException")
        } catch (expected: DaoEmptyException) {
        }
        val config = AppConfig(imprintUrl = "http://localhost/impressum.html", tickerUrl = "http://localhost/ticker.html")
        // A fixed instant is passed as the cache date, so it must come back unchanged rather than
        // being replaced by the current time.
        val stored = Date(1_796_893_200_000)
        configDao.saveAppConfig(config)
        cacheInfoDao.saveCacheInfo(CacheInfoKey.APP_CONFIG, date = stored)
        // assertEquals uses equals, so the loaded config must equal the saved one.
        assertEquals(config, configDao.loadAppConfig())
        assertEquals(stored, cacheInfoDao.getCacheDate(CacheInfoKey.APP_CONFIG))
    }
}

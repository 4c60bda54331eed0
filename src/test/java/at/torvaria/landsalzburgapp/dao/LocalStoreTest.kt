package at.torvaria.landsalzburgapp.dao

import org.robolectric.RuntimeEnvironment
import at.torvaria.baselibrary.databasemanager.CacheInfoDao
import at.torvaria.baselibrary.databasemanager.DaoEmptyException
import at.torvaria.landsalzburgapp.dao.util.AppDatabase
import com.google.gson.Gson
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import android.app.Application

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class LocalStoreTest {

    @Test
    fun cacheDateIsKeptPerKeyAndMissingKeyIsEmpty() {
        AppDatabase.initialize(RuntimeEnvironment.getApplication())
        val dao = CacheInfoDao(AppDatabase.singleton().cacheInfoDao(), Gson())
        try {
            dao.getCacheDate("road-webcam")
            fail("an empty store must throw DaoEmptyException")
        } catch (expected: DaoEmptyException) {
        }
        val before = System.currentTimeMillis()
        dao.saveCacheInfo("road-webcam")
        assertTrue(dao.getCacheDate("road-webcam").time >= before - 1000)
    }
}

/*
 * Keeps one process-wide instance that initializes the app database and wraps its configuration
 * and cache-info DAOs, each with its own default-model Gson. configure() must run before
 * singleton(), which throws otherwise, and each configure() call replaces the stored instance with
 * a new one.
 */
package at.torvaria.oesterreichlibrary.util

import android.content.Context
import at.torvaria.baselibrary.dao.util.GsonFactory
import at.torvaria.baselibrary.dao.util.GsonModel
import at.torvaria.oesterreichlibrary.dao.ConfigurationDao
import at.torvaria.oesterreichlibrary.dao.OECacheInfoDao
import at.torvaria.oesterreichlibrary.dao.util.AppDatabase

open class OesterreichApp(context: Context) {

    companion object {
        var singleton: OesterreichApp? = null

        fun configure(context: Context) {
            singleton = OesterreichApp(context)
        }

        fun singleton(): OesterreichApp {
            if (singleton == null) {
                throw IllegalStateException("Must Initialize Obj before using singleton()")
            }

            return singleton!!
        }
    }

    var configurationDao: ConfigurationDao
    var cacheInfoDao: OECacheInfoDao

    init {
        // The database is initialized before AppDatabase.singleton() is read, because both DAOs
        // below are built from it.
        AppDatabase.initialize(context)
        val db = AppDatabase.singleton()

        configurationDao = ConfigurationDao(db.configurationDao(), GsonFactory.create(GsonModel.DEFAULT))

        cacheInfoDao = OECacheInfoDao(db.cacheInfoDao(), GsonFactory.create(GsonModel.DEFAULT))
    }
}

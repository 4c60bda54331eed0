/*
 * Provides one shared Room database holding the cache-info and configuration tables. initialize
 * must run with a Context before singleton() is called, or singleton() throws
 * IllegalStateException.
 */
package at.torvaria.oesterreichlibrary.dao.util

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import at.torvaria.oesterreichlibrary.dao.OECacheInfoDao
import at.torvaria.oesterreichlibrary.dao.OECacheInfoEntity
import at.torvaria.oesterreichlibrary.dao.OEConfigurationDao
import at.torvaria.oesterreichlibrary.dao.OEConfigurationEntity

/**
 * At version 3, with destructive fallback, a version change that has no migration drops and
 * recreates the tables, and stored rows are lost.
 */
@Database(entities = arrayOf(OECacheInfoEntity::class, OEConfigurationEntity::class), version = 3)
abstract class AppDatabase : RoomDatabase() {
    abstract fun cacheInfoDao(): OECacheInfoDao.RoomDao
    abstract fun configurationDao(): OEConfigurationDao.RoomDao

    companion object {
        var singleton : AppDatabase? = null
        fun singleton() : AppDatabase {
            if (singleton == null)
                throw IllegalStateException("Must Initialize Db before using singleton()")
            return singleton!!
        }
        /**
         * Each call builds a new instance and replaces the previous one. Queries are allowed on
         * the main thread.
         */
        fun initialize(context : Context) {
            synchronized(AppDatabase::class) {
                singleton = Room.databaseBuilder(context.applicationContext,
                        AppDatabase::class.java, "Oesterreichfx_db")
                        .allowMainThreadQueries()
                        .fallbackToDestructiveMigration()
                        .build()
            }
        }
    }

}

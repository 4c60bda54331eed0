/*
 * Defines the Room database for the configuration and cache-info tables, and keeps one
 * process-wide instance in the companion. initialize must run before singleton() is called, or
 * singleton() throws IllegalStateException.
 */
package at.torvaria.landsalzburgapp.dao.util

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import at.torvaria.baselibrary.databasemanager.BaseConfigurationDao
import at.torvaria.baselibrary.databasemanager.CacheInfoDao
import at.torvaria.baselibrary.databasemanager.CacheInfoEntity
import at.torvaria.baselibrary.databasemanager.ConfigurationEntity

/**
 * Room compares this version with the stored file, so schema changes need a higher value.
 */
const val CUR_VERSION = 1

@Database(entities = [ConfigurationEntity::class, CacheInfoEntity::class], version = CUR_VERSION)
abstract class AppDatabase : RoomDatabase() {

    abstract fun cacheInfoDao(): CacheInfoDao.RoomDao
    abstract fun configurationDao(): BaseConfigurationDao.RoomDao

    companion object {
        var singleton : AppDatabase? = null
        fun singleton() = singleton ?: throw IllegalStateException("Must Initialize Db before using singleton()")

        fun initialize(context : Context){
            synchronized(AppDatabase::class){
                // Using the application context keeps the database from holding on to an activity
                // passed in as context.
                val appContext = context.applicationContext

                singleton = Room
                    .databaseBuilder(appContext, AppDatabase::class.java, "MyDatabase.db")
                    .allowMainThreadQueries()
                    .build()
            }
        }
    }
}

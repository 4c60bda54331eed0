/*
 * Keeps each configuration as one row per key, with the value as a raw JSON string.
 * saveConfiguration writes through insertAll and getConfiguration reads through
 * getConfigurationByKey. This class only passes strings; gson is merely held as a public field.
 */
package at.torvaria.baselibrary.databasemanager

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

import com.google.gson.Gson

/**
 * Key -> JSON store; subclasses add typed save/load functions on top of it.
 */
open class BaseConfigurationDao(val dao: RoomDao, val gson: Gson) {

    /**
     * Room access for the configuration table, one row per key.
     */
    @Dao
    interface RoomDao {

        /**
         * REPLACE turns a conflict on the primary key into an overwrite, so saveConfiguration
         * needs no lookup first.
         */
        @Insert(onConflict = OnConflictStrategy.REPLACE)
        fun insertAll(vararg configurations: ConfigurationEntity)

        /**
         * Null when no entry exists for the key.
         */
        @Query("SELECT * FROM configuration WHERE `key` = :key")
        fun getConfigurationByKey(key: String): ConfigurationEntity?
    }

    /**
     * Null when nothing is stored under the key.
     */
    fun getConfiguration(key: String): String? {
        // Gives null both when no row exists and when the row was saved with a null json.
        return dao.getConfigurationByKey(key)?.additionalJson
    }

    /**
     * Replaces the previous value for the key.
     */
    fun saveConfiguration(key: String, json: String?) {
        dao.insertAll(ConfigurationEntity(key, json))
    }
}

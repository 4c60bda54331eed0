package at.torvaria.baselibrary.databasemanager

import android.util.Log

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

import at.torvaria.baselibrary.oldcacheabletool.DataStatus
import at.torvaria.baselibrary.oldcacheabletool.LoadingStatus
import at.torvaria.baselibrary.oldcacheabletool.NetworkBoundData

import com.google.gson.Gson

import java.util.Date

/**
 * saves infos about what data is in an cache
 * cacheKey has to be unique key for the specific data
 */
open class CacheInfoDao(val dao: RoomDao, val gson: Gson) {

    companion object {
        val TABLE = "cache_info"
        val COLUMN_TIMESTAMP = "timestamp"
        val COLUMN_KEY = "key"
        val COLUMN_ADDITIONAL_JSON = "additional_json"
    }

    /**
     * Room access for the cache_info table, one row per key.
     */
    @Dao
    interface RoomDao {

        @Query("DELETE FROM cache_info WHERE `key` = :key")
        fun deleteChacheInfoByKey(key: String)

        /**
         * Returns the number of deleted rows.
         */
        @Query("DELETE FROM cache_info WHERE `key` IN (:keyList)")
        fun deleteChacheInfoByKeyList(keyList: Array<String>): Int

        @Query("DELETE FROM cache_info")
        fun deleteAll(): Int


        /**
         * Null when no entry exists for the key.
         */
        @Query("SELECT * FROM cache_info WHERE `key` = :key")
        fun getCacheInfoByKey(key: String): CacheInfoEntity?

        @Insert(onConflict = OnConflictStrategy.REPLACE)
        fun insertAll(vararg users: CacheInfoEntity)
    }

    /**
     * gives back informatiın if the key is in the cache
     */
    @Deprecated("getCacheInfo with NetworkBoundData is outdated, please use instead getCacheDate")
    fun getCacheInfo(key: String): NetworkBoundData<String> {
        // A missing key gives LOCAL_CACHE_NOT_AVAILABLE with ERROR rather than throwing.
        val cacheData = dao.getCacheInfoByKey(key)
        return if (cacheData != null) {
            NetworkBoundData<String>(
                localCacheDate = Date(cacheData.timestamp),
                data = cacheData.additionalJson,
                dataStatus = DataStatus.FROM_LOCAL_CACHE,
                localStatus = LoadingStatus.SUCCESS
            )
        } else {
            NetworkBoundData<String>(
                dataStatus = DataStatus.LOCAL_CACHE_NOT_AVAILABLE,
                localStatus = LoadingStatus.ERROR
            )
        }
    }

    /**
     * gives back informatiın if the key is in the cache
     * throws DaoEmptyException when not in cache
     */
    fun getCacheDate(key: String): Date {
        val cacheData = dao.getCacheInfoByKey(key)
        return if (cacheData != null) {
            Date(cacheData.timestamp)
        } else {
            // Callers must treat this exception as a cache miss.
            throw DaoEmptyException("Empty Dao")
        }
    }


    /**
     * save information in cacheInfoDao, when data is in room cache
     * @param date date to store with key entry (current time when null)
     */
    fun saveCacheInfo(
        key: String,
        additionalJson: String? = null,
        date: Date? = null
    ) {
        // The old row is deleted first, so each key keeps only one entry and the newest timestamp
        // wins.
        deleteCacheInfo(key)
        dao.insertAll(
            CacheInfoEntity(
                key,
                (date ?: Date()).time,
                additionalJson
            )
        )
    }

    fun deleteCacheInfo(key: String) {
        dao.deleteChacheInfoByKey(key)
    }

    fun deleteCacheInfos(keyList: Array<String>) {
        // Only the count of deleted rows is logged.
        Log.i("test", "${dao.deleteChacheInfoByKeyList(keyList)}")
    }

    fun deleteAll() {
        dao.deleteAll()
    }
}

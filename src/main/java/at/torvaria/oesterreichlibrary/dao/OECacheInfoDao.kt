/*
 * Records a timestamp, with optional JSON, for each key in the Room table cache_info, so callers
 * can tell when cached data was stored. The outer class wraps the Room interface RoomDao. Saving
 * removes the key and then inserts a fresh row, and reading turns the stored millisecond timestamp
 * back into a Date. Rows can be deleted by one key, by a key list or for the whole table.
 */
package at.torvaria.oesterreichlibrary.dao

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

open class OECacheInfoDao(val dao : RoomDao, val gson : Gson) {

    @Deprecated("getCacheInfo with NetworkBoundData is outdated, please use instead getCacheDate")
    fun getCacheInfo(key : String) : NetworkBoundData<String> {
        val cacheInfo = dao.getCacheInfoByKey(key)
        if(cacheInfo == null)
            return NetworkBoundData(dataStatus = DataStatus.LOCAL_CACHE_NOT_AVAILABLE, localStatus = LoadingStatus.ERROR)
        else
            return NetworkBoundData(data = cacheInfo.additionalJson, dataStatus = DataStatus.FROM_LOCAL_CACHE, localStatus = LoadingStatus.SUCCESS, localCacheDate = Date(cacheInfo.timestamp))
    }

    /**
     * Throws the base library's DaoEmptyException, not this package's class, when the key has no
     * row.
     */
    fun getCacheDate(key: String) : Date {
        val cacheInfo = dao.getCacheInfoByKey(key)
        if(cacheInfo == null)
            throw at.torvaria.baselibrary.databasemanager.DaoEmptyException("Empty Dao")
        else
            return Date(cacheInfo.timestamp)
    }


    fun deleteChacheInfo(key : String){
        dao.deleteChacheInfoByKey(key)
    }

    fun deleteChacheInfos(keyList: Array<String>){
       // Logs how many rows were removed; keys that had no row are not counted.
       Log.i("test", dao.deleteChacheInfoByKeyList(keyList).toString())
    }

    /**
     * The delete before the REPLACE insert leaves exactly one row per key. When date is null the
     * current time is stored: a call made at epoch millisecond 1000 stores timestamp 1000.
     */
    fun saveCacheInfo(key : String, additionalJson : String? = null, date : Date? = null){
        deleteChacheInfo(key)
        dao.insertAll(OECacheInfoEntity(key, (date?:Date()).time, additionalJson))
    }

    @Dao
    interface RoomDao {
        @Insert(onConflict = OnConflictStrategy.REPLACE)
        fun insertAll(vararg users: OECacheInfoEntity)

        @Query("DELETE FROM cache_info")
        fun deleteAll() : Int

        @Query("DELETE FROM cache_info WHERE `key` = :key")
        fun deleteChacheInfoByKey(key: String)

        @Query("SELECT * FROM cache_info WHERE `key` = :key")
        fun getCacheInfoByKey(key: String): OECacheInfoEntity?

        @Query("DELETE FROM cache_info WHERE `key` IN (:keyList)")
        fun deleteChacheInfoByKeyList(keyList: Array<out String>): Int

    }

    fun deleteAll() {
        dao.deleteAll()
    }

    companion object {
        val TABLE = "cache_info"
        val COLUMN_TIMESTAMP = "timestamp"
        val COLUMN_KEY = "key"
        val COLUMN_ADDITIONAL_JSON = "additional_json"

    }
}

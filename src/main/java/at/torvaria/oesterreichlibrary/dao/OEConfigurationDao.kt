/*
 * Stores a JSON string for each key in the Room table configuration and turns it back into typed
 * objects with Gson. Callers write through saveConfiguration, which deletes the key and then
 * inserts it anew. They read either the raw string through getConfiguration or a typed value
 * through loadContent, which throws DaoEmptyException when no JSON is stored. Subclasses such as
 * ConfigurationDao build typed save and load pairs on top of these methods.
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
import com.github.salomonbrys.kotson.fromJson
import com.google.gson.Gson

open class OEConfigurationDao (val dao : RoomDao, val gson : Gson) {

    fun getConfiguration(key : String) : String? {
        val configuration = dao.getConfigurationByKey(key)
        // Null both when the key has no row and when the row was saved with null JSON.
        return configuration?.additionalJson
    }

    fun deleteConfiguration(key: String){
        Log.i("test",dao.deleteConfigurationByKey(key).toString())
    }

    fun deleteConfigurations(keyList: Array<String>){
        Log.i("test",dao.deleteConfigurationByKeyList(keyList).toString())
    }

    fun saveConfiguration(key : String, additionalJson : String? = null){
        deleteConfiguration(key)
        dao.insertAll(OEConfigurationEntity(key, additionalJson))
    }

    /**
     * Inline and reified, so a generic type such as ArrayList<PushNotificationMessage> reaches
     * Gson's parser intact instead of being erased.
     */
    inline fun <reified T : Any> loadContent(key : String) : T {
        val jsonObject = this.getConfiguration(key)
        if(jsonObject == null)
            throw DaoEmptyException("Empty Dao")

        return gson.fromJson<T>(jsonObject)
    }

    @Deprecated("loadData with NetworkBoundData should no longer be used, use load(key : String) instead")
    inline fun <reified T : Any> loadData(key : String) : NetworkBoundData<T> {
        val jsonObject = this.getConfiguration(key)
        if(jsonObject != null)
            // Missing JSON yields an empty wrapper marked LOCAL_CACHE_NOT_AVAILABLE with ERROR
            // instead of throwing.
            return NetworkBoundData(data = gson.fromJson<T>(jsonObject), dataStatus = DataStatus.FROM_LOCAL_CACHE, localStatus = LoadingStatus.SUCCESS)
        return NetworkBoundData(dataStatus = DataStatus.LOCAL_CACHE_NOT_AVAILABLE, localStatus = LoadingStatus.ERROR)
    }

    @Dao
    interface RoomDao {
        @Insert(onConflict = OnConflictStrategy.REPLACE)
        fun insertAll(vararg users: OEConfigurationEntity)

        @Query("DELETE FROM configuration")
        fun deleteAll() : Int

        @Query("DELETE FROM configuration WHERE `key` = :key")
        fun deleteConfigurationByKey(key: String): Int

        @Query("SELECT * FROM configuration WHERE `key` = :key")
        fun getConfigurationByKey(key: String): OEConfigurationEntity?

        @Query("DELETE FROM configuration WHERE `key` IN (:keyList)")
        fun deleteConfigurationByKeyList(keyList: Array<out String>): Int
    }

    fun deleteAll() {
        dao.deleteAll()
    }
}

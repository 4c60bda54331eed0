/*
 * Keeps the push notification message archive as one JSON row under the key "message" in the
 * inherited configuration table.
 */
package at.torvaria.oesterreichlibrary.dao

import at.torvaria.oesterreichlibrary.dao.model.PushNotificationMessage
import com.google.gson.Gson

open class ConfigurationDao(oeDao: OEConfigurationDao.RoomDao, gson: Gson) : OEConfigurationDao(oeDao, gson){
    fun saveMessageArchiv (infoObject: ArrayList<PushNotificationMessage>) {
        super.saveConfiguration(CacheInfoKey.MESSAGE, gson.toJson(infoObject))
    }

    fun loadMessageArchiv() : ArrayList<PushNotificationMessage> {
        // Throws DaoEmptyException when nothing was saved yet, rather than returning an empty
        // list.
        val messageArchiv = loadContent<ArrayList<PushNotificationMessage>>(CacheInfoKey.MESSAGE)
        return messageArchiv
    }

    class CacheInfoKey{
        companion object {
            val MESSAGE : String = "message"
        }
    }
}

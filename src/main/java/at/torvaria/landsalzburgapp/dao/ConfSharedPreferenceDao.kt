package at.torvaria.landsalzburgapp.dao

import android.content.Context
import android.content.SharedPreferences
import android.preference.PreferenceManager
import at.torvaria.landsalzburgapp.repository.util.GsonFactory
import at.torvaria.landsalzburgapp.repository.util.GsonModel
import at.torvaria.oesterreichlibrary.dao.AustriaConfSharedPreferenceDao
import com.google.gson.Gson

open class ConfSharedPreferenceDao constructor(pref: SharedPreferences, gson: Gson) : AustriaConfSharedPreferenceDao(pref, gson) {

    companion object {

        var singleton: ConfSharedPreferenceDao? = null

        /**
         * Throws until initialize() has assigned the companion field; the lookup never creates an
         * instance itself.
         */
        fun singleton(): ConfSharedPreferenceDao {

            if (singleton == null) {
                throw IllegalStateException("Must Initialize Fabric before using singleton()")
            }

            return singleton!!
        }

        /**
         * Each call replaces the singleton, so callers holding an earlier instance keep their own
         * reference.
         */
        fun initialize(context: Context) {

            val sharedPreference = PreferenceManager.getDefaultSharedPreferences(context)
            val gson = GsonFactory.create(GsonModel.GENERAL)

            singleton = ConfSharedPreferenceDao(sharedPreference, gson)

        }

    }

    /**
     * The stored set is returned directly; callers should copy it before changing it, then save it
     * through the setter.
     */
    var favouriteCams: Set<String>
        get() = pref.getStringSet(PrefKey.FAVOURITE_CAMS, setOf()) ?: mutableSetOf()
        set(favourites) = pref.edit().putStringSet(PrefKey.FAVOURITE_CAMS, favourites).apply()

    /**
     * apply() writes asynchronously, so a read straight after on the same SharedPreferences
     * already sees the new value. Reads 0 when no push notification was ever recorded.
     */
    var lastPushNotification: Long
        get() = pref.getLong(PrefKey.LAST_PUSH_NOTIFICATION, 0)
        set(timestamp) = pref.edit().putLong(PrefKey.LAST_PUSH_NOTIFICATION, timestamp).apply()

    /**
     * Reads an empty string, never null, when nothing is stored.
     */
    var qrCodeData: String
        get() = pref.getString(PrefKey.QR_CODE_DATA, "") ?: ""
        set(qrCode) = pref.edit().putString(PrefKey.QR_CODE_DATA, qrCode).apply()

    var favouritePartners: Set<String>
        get() = pref.getStringSet(PrefKey.FAVOURITE_PARTNERS, setOf()) ?: mutableSetOf()
        set(favourites) = pref.edit().putStringSet(PrefKey.FAVOURITE_PARTNERS, favourites).apply()

    class PrefKey {

        companion object {
            /**
             * These keys are mutable vars; changing one makes stored values unreachable under the
             * old key.
             */
            var FAVOURITE_CAMS = "favouriteCams"
            var LAST_PUSH_NOTIFICATION = "lastPushNotification"
            var QR_CODE_DATA = "qrCodeData"
            var FAVOURITE_PARTNERS = "favouritePartners"
        }

    }

}

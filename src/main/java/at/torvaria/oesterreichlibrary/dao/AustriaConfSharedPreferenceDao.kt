/*
 * Keeps three boolean app flags in the default SharedPreferences behind one process-wide instance.
 * initialize(context) must run before singleton(), which otherwise throws IllegalStateException,
 * and each later initialize replaces the instance. Getters read with fixed defaults. Setters write
 * with apply(), so the write reaches disk asynchronously while later reads already see the new
 * value.
 */
package at.torvaria.oesterreichlibrary.dao

import android.content.Context
import android.content.SharedPreferences
import android.preference.PreferenceManager
import at.torvaria.baselibrary.databasemanager.BaseSharedPreferencesDao
import at.torvaria.oesterreichlibrary.dao.util.AustriaGsonFactory
import com.google.gson.Gson

open class AustriaConfSharedPreferenceDao(pref: SharedPreferences, gson: Gson) : BaseSharedPreferencesDao(pref, gson) {

    class AustriaPrefKey{
        companion object {
            val IS_PUSHNOTIFICATION_ACTIVE : String = "isPushnotificationActive"
            var IS_FIRST_START : String = "isFirstStart"
            var IS_DEVELOPER_MODE_ACTIVE : String = "isDeveloperModeActive"
        }
    }

    /**
     * Returns true when the key has never been written, so notifications count as on until a
     * caller stores false.
     */
    fun isPushnotificationActive() : Boolean = pref.getBoolean(AustriaPrefKey.IS_PUSHNOTIFICATION_ACTIVE, true)

    fun setPushnotificationActive(active : Boolean){
        pref.edit().putBoolean(AustriaPrefKey.IS_PUSHNOTIFICATION_ACTIVE, active).apply()
    }

    /**
     * Stays true until setFirstStart(false) is stored, so a fresh install reports a first start.
     */
    fun isFirstStart() : Boolean = pref.getBoolean(AustriaPrefKey.IS_FIRST_START, true)

    fun setFirstStart(isFirstStart : Boolean){
        pref.edit().putBoolean(AustriaPrefKey.IS_FIRST_START, isFirstStart).apply()
    }

    /**
     * Off by default, unlike the other two flags.
     */
    fun isDeveloperModeActive() : Boolean = pref.getBoolean(AustriaPrefKey.IS_DEVELOPER_MODE_ACTIVE, false)

    fun setDeveloperModeActive(active : Boolean){
        pref.edit().putBoolean(AustriaPrefKey.IS_DEVELOPER_MODE_ACTIVE, active).apply()
    }



    companion object {
        var singleton: AustriaConfSharedPreferenceDao? = null

        fun singleton(): AustriaConfSharedPreferenceDao {
            if(singleton == null) throw IllegalStateException("Must Initialize Fabric before using singleton()")
            return singleton!!
        }

        fun initialize(context: Context) {
            val pref = PreferenceManager.getDefaultSharedPreferences(context)

            val gson = AustriaGsonFactory.create(AustriaGsonFactory.GsonModel.DEFAULT)

            singleton = AustriaConfSharedPreferenceDao(pref, gson)
        }
    }
}

package at.torvaria.baselibrary.databasemanager

import android.content.SharedPreferences

import com.google.gson.Gson

/**
 * Base for the shared preference stores; subclasses read and write their keys through pref.
 */
open class BaseSharedPreferencesDao(val pref: SharedPreferences, val gson: Gson)

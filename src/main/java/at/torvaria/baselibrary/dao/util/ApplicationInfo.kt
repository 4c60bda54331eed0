/*
 * Stateless helpers that read identifiers from whatever Context the caller passes.
 */
package at.torvaria.baselibrary.dao.util

import android.annotation.SuppressLint
import android.content.Context
import android.provider.Settings

/**
 * Identifiers of the installed app and the device.
 */
object ApplicationInfo {

    /**
     * The ANDROID_ID of the device, as the settings provider gives it.
     */
    @SuppressLint("HardwareIds")
    fun getAndroidId(context: Context): String =
        Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID)

    /**
     * Returns the package name of the given Context as it is.
     */
    fun getPackageName(context: Context): String = context.packageName
}

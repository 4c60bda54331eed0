/*
 * Context helpers for resources, bitmaps, the soft keyboard, launching apps, checking connectivity
 * and opening URLs. Each is a standalone call on the receiving Context, and none of them keeps
 * state between calls.
 */
package at.torvaria.baselibrary.extenstion

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.Drawable
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.Uri
import android.util.TypedValue
import android.view.View
import android.view.inputmethod.InputMethodManager

import androidx.annotation.ColorInt
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat

/**
 * Returns the string value associated with the specified resource id or null,
 * or throws [android.content.res.Resources.NotFoundException] if no such resource exists.
 */
fun Context.getStringOrNull(resId: Int?): String? {
    // A null id returns null; a non-null id that does not exist still throws.
    return if(resId == null){
        null
    }else{
        getString(resId)
    }
}

fun Context.getComaptDrawable(drawableId: Int, theme: Resources.Theme? = null) = resources.getDrawable(drawableId, theme ?: this.theme)!!
/**
 * Fetches the drawable through the two-argument overload, then tints it in place only when a tint
 * is given.
 */
fun Context.getComaptDrawable(drawableId: Int, theme: Resources.Theme? = null, tint: Int? = null) = getComaptDrawable(drawableId, theme).apply {
    tint?.let { DrawableCompat.setTint(this, tint) }
}

fun Context.getCompatColor(id: Int): Int = ContextCompat.getColor(this, id)

/**
 * Returns the resource id that the attribute resolves to, following references; it is 0 when no
 * resource is behind it.
 */
fun Context.getThemeColorResId(attrId: Int): Int {
    val typedValue = TypedValue()
    theme.resolveAttribute(attrId, typedValue, true)
    return typedValue.resourceId
}

@ColorInt
fun Context.getColorOrNull(id: Int?): Int?{
    return if(id != null)
        return getColor(id)
    else
        null
}

/**
 * A value of -1 selects the intrinsic size, e.g. a 24x24 drawable with width 48 gives a 48x24
 * bitmap that the drawable is stretched to fill.
 */
fun Context.getCompatBitmap(drawable: Drawable, width: Int = -1, height: Int = -1): Bitmap
        = Bitmap.createBitmap(if(width == -1) drawable.intrinsicWidth else width, if(height == -1) drawable.intrinsicHeight else height, Bitmap.Config.ARGB_8888).also {
    val canvas = Canvas(it)
    drawable.setBounds(0, 0, canvas.width, canvas.height)
    drawable.draw(canvas)
}

fun Context.hideKeyboard(view: View) {
    val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    imm.hideSoftInputFromWindow(view.windowToken, 0)
}


/**
 * Returns true only when the package has a launch intent and it was started; otherwise nothing
 * starts and the result is false.
 */
fun Context.launchApp(packageName: String): Boolean {
    return packageManager.getLaunchIntentForPackage(packageName)?.apply {
        addCategory(Intent.CATEGORY_LAUNCHER)
    }?.also {
        applicationContext.startActivity(it)
    } != null
}


@Synchronized
fun Context.isNetworkAvailable(): Boolean {
    val connMgr = getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

    // Only the active network is checked, and it counts only for Wi-Fi, cellular or Ethernet
    // transport.
    val activeNetwork = connMgr.activeNetwork ?: return false
    val nc = connMgr.getNetworkCapabilities(activeNetwork) ?: return false
    return nc.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ||
            nc.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) ||
            nc.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)
}



/**
 * Returns false for a null URL or when no activity can handle the intent; newTask adds the flag
 * Android needs when starting an activity from outside an activity.
 */
fun Context.browseNullable(url: String?, newTask: Boolean = false): Boolean {
    if(url != null) {
        try {
            Intent(Intent.ACTION_VIEW).apply {
                data = Uri.parse(url)
                if(newTask){
                    addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                }
            }.let {
                startActivity(it)
            }
            return true
        } catch (e: ActivityNotFoundException) {
            e.printStackTrace()
        }
    }
    return false
}

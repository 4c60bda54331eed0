package at.torvaria.baselibrary.extenstion

import android.util.Log

/**
 * Map a [Throwable] to `String`.
 */
fun Throwable.getStackTraceString() : String = Log.getStackTraceString(this)

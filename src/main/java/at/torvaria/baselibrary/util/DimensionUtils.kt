/*
 * Two dp-to-pixel converters that use the system density. Both truncate, so 10 dp at density 2.75
 * gives 27, not 28.
 */
package at.torvaria.baselibrary.util

import android.content.res.Resources
import android.util.TypedValue

/**
 * Converts dp to pixels with the display density of the system resources, so no Context is
 * needed.
 */
fun dip(value: Float): Int = (value * Resources.getSystem().displayMetrics.density).toInt()

fun dpToPx(dp: Float): Int =
    TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, Resources.getSystem().displayMetrics).toInt()

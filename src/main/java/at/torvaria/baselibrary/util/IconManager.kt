/*
 * Loads a drawable resource through AppCompatResources and tints it with one fixed color before
 * returning it.
 */
package at.torvaria.baselibrary.util

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable

import androidx.annotation.DrawableRes
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.graphics.drawable.DrawableCompat

class IconManager(val context: Context) {

    private fun getComaptDrawable(@DrawableRes drawableId: Int): Drawable {
        val resId = drawableId
        // The !! throws if the resource cannot be resolved to a drawable.
        val drawable = AppCompatResources.getDrawable(context, resId)!!
        DrawableCompat.setTint(drawable, Color.parseColor("#af1366"))

        return drawable
    }
}

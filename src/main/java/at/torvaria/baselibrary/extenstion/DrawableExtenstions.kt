/*
 * Converts a drawable to a bitmap: a BitmapDrawable hands back its own bitmap, and any other
 * drawable is drawn into a new ARGB bitmap at its intrinsic size.
 */
package at.torvaria.baselibrary.extenstion

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable

fun Drawable.toBitmap(): Bitmap {

    if (this is BitmapDrawable) {
        val bitmapDrawable = this as BitmapDrawable
        if (bitmapDrawable.bitmap != null) {
            return bitmapDrawable.bitmap
        }
    }

    val bitmap: Bitmap

    // Drawables without an intrinsic size, such as plain colors, report -1, so they get a 1x1
    // bitmap that holds their single color.
    if (this.intrinsicWidth <= 0 || this.intrinsicHeight <= 0) {
        bitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888) // Single color bitmap
    } else {
        bitmap = Bitmap.createBitmap(this.intrinsicWidth, this.intrinsicHeight, Bitmap.Config.ARGB_8888)
    }

    val canvas = Canvas(bitmap)
    this.setBounds(0, 0, canvas.width, canvas.height)
    this.draw(canvas)

    return bitmap
}

package at.torvaria.baselibrary.extenstion

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Path
import android.graphics.Rect
import android.graphics.drawable.BitmapDrawable

/**
 * use this extension on every "normal" Bitmap, so that it will be rounded when the drawable
 * get used for example in an ImageView
 */
fun Bitmap.toRoundedShape(): Bitmap {
    // The result is always 50 by 50 pixels, whatever size the source has.
    val width: Int = 50
    val height: Int = 50
    val width_f = width.toFloat()
    val height_f = height.toFloat()
    val dstBmp = Bitmap.createBitmap(
        width,
        height,
        Bitmap.Config.ARGB_8888
    )
    val canvas = Canvas(dstBmp)
    val clipPath = Path()
    // Centre 24.5/24.5 with radius 25, so the circle fills the whole bitmap.
    clipPath.addCircle(
        (width_f - 1) / 2,
        (height_f - 1) / 2,
        Math.min((width_f), (height_f)) / 2,
        Path.Direction.CCW
    )
    canvas.clipPath(clipPath)
    // The whole source is stretched into 50 by 50, so its aspect ratio is not kept.
    canvas.drawBitmap(this, Rect(0, 0,
        this.width,
        this.height), Rect(0, 0, width, height), null)

    return dstBmp
}

fun Bitmap.toBitmapDrawable() = BitmapDrawable(this)

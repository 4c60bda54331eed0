package at.torvaria.baselibrary.extenstion

import android.content.res.Resources
import android.graphics.drawable.Drawable

/**
 * Extend the default implementation [Resources.getDrawable] by
 * allow to pass a null value without a exception.
 *
 *  @param id can be null
 */
@Throws(Resources.NotFoundException::class)
fun Resources.getDrawable(id: Int?, theme: Resources.Theme?): Drawable? {
    // A null id returns null before the platform lookup; an unknown non-null id still throws
    // NotFoundException.
    if (id == null) return null
    return getDrawable(id, theme)
}

/*
 * Reserves 2 × radius plus the gap on every line of the paragraph, and draws a filled dot one
 * radius in from x on the line where the span starts.
 */
package at.torvaria.baselibrary.util.html

import android.graphics.Canvas
import android.graphics.Paint
import android.text.Layout
import android.text.Spanned
import android.text.style.LeadingMarginSpan

/**
 * Bullet span whose radius can be set and whose dot is centred on the text of the first line,
 * whatever the line spacing.
 */
class ImprovedBulletSpan(
    private val bulletRadius: Int,
    private val gapWidth: Int
) : LeadingMarginSpan {

    override fun getLeadingMargin(first: Boolean): Int = 2 * bulletRadius + gapWidth

    override fun drawLeadingMargin(
        canvas: Canvas, paint: Paint, x: Int, dir: Int,
        top: Int, baseline: Int, bottom: Int,
        text: CharSequence, start: Int, end: Int,
        first: Boolean, layout: Layout?
    ) {
        // Only the first line of the paragraph gets the bullet.
        if ((text as Spanned).getSpanStart(this) != start) return

        // The paint is shared with the text, so its style is switched to fill for the dot and
        // restored afterwards.
        val oldStyle = paint.style
        paint.style = Paint.Style.FILL

        // ascent is negative, so the mean of ascent and descent marks the middle of the glyph box:
        // baseline 100, ascent -20 and descent 6 give 93.
        val centerY = baseline + (paint.ascent() + paint.descent()) / 2f
        // dir is -1 for right-to-left text, which moves the centre left of x instead of right.
        val centerX = x + dir * bulletRadius.toFloat()
        canvas.drawCircle(centerX, centerY, bulletRadius.toFloat(), paint)

        paint.style = oldStyle
    }
}

/*
 * Draws the dots as plain child views filled with an oval GradientDrawable. setMaxSizePage
 * rebuilds the dots without colouring them, so setDotsToPage must follow it before any dot shows.
 * Both setters refresh the visibility, so setBackgroundView may be called before or after them.
 */
package at.torvaria.landsalzburgapp.view

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout

/**
 * Page indicator: one dot per page, the dot of the current page drawn solid. With one page or
 * none the dots and their background view are hidden.
 */
class DotsLinearView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private var backgroundView: View? = null
    private var maxSizePage: Int = 0

    init {
        orientation = HORIZONTAL
    }

    fun setBackgroundView(view: View) {
        backgroundView = view
        updateVisibility()
    }

    fun setMaxSizePage(size: Int) {
        maxSizePage = size
        removeAllViews()
        // Converts dp to pixels. At density 2.0 a dot is 16 px with 8 px margins on each side, so
        // each dot takes 32 px of width.
        val dotSize = (DOT_SIZE_DP * resources.displayMetrics.density).toInt()
        val margin = (DOT_MARGIN_DP * resources.displayMetrics.density).toInt()
        for (i in 0 until size) {
            val dot = View(context)
            dot.layoutParams = LayoutParams(dotSize, dotSize).apply { setMargins(margin, margin, margin, margin) }
            addView(dot)
        }
        updateVisibility()
    }

    fun setDotsToPage(position: Int) {
        for (i in 0 until childCount) {
            getChildAt(i).background = GradientDrawable().apply {
                shape = GradientDrawable.OVAL
                // A position outside 0 until childCount leaves every dot in the inactive colour.
                setColor(if (i == position) Color.WHITE else INACTIVE_COLOR)
            }
        }
    }

    private fun updateVisibility() {
        val visibility = if (maxSizePage > 1) View.VISIBLE else View.GONE
        this.visibility = visibility
        backgroundView?.visibility = visibility
    }

    companion object {
        private const val DOT_SIZE_DP = 8
        private const val DOT_MARGIN_DP = 4
        /**
         * Alpha 128 of 255 gives white at about half opacity.
         */
        private val INACTIVE_COLOR = Color.argb(128, 255, 255, 255)
    }
}

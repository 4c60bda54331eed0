/*
 * getItemOffsets reserves the divider height below each item except the last, and onDraw paints
 * into exactly that gap, so both must use the same position test. Views with no adapter position
 * get neither.
 */
package at.torvaria.landsalzburgapp.view.start

import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.view.View

import androidx.recyclerview.widget.RecyclerView

/**
 * Draws the divider drawable, at its intrinsic height and the list's full inner width, between
 * neighbouring items; none after the last one.
 */
class DefaultDividerItemDecorator(private val dividerDrawable: Drawable) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        // itemCount - 1 is the last index. With 5 items, positions 0–3 get the drawable's height
        // below them and 4 gets none; a list of 0 or 1 items gets none.
        if (position != RecyclerView.NO_POSITION && position < state.itemCount - 1) {
            outRect.set(0, 0, 0, dividerDrawable.intrinsicHeight)
        } else {
            outRect.setEmpty()
        }
    }

    override fun onDraw(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        val left = parent.paddingLeft
        val right = parent.width - parent.paddingRight

        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            val position = parent.getChildAdapterPosition(child)
            if (position == RecyclerView.NO_POSITION || position >= state.itemCount - 1) continue

            val params = child.layoutParams as RecyclerView.LayoutParams
            // Uses the layout bottom plus the margin and ignores translation, so during item
            // animations a divider stays at the item's laid-out place.
            val top = child.bottom + params.bottomMargin
            val bottom = top + dividerDrawable.intrinsicHeight
            dividerDrawable.setBounds(left, top, right, bottom)
            dividerDrawable.draw(canvas)
        }
    }
}

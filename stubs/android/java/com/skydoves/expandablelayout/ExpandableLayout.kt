// Stand-in for com.skydoves.expandablelayout.ExpandableLayout (com.github.skydoves:expandablelayout,
// not served here). Written from its callers: the layouts declare it with
// app:expandable_parentLayout / app:expandable_secondLayout (layout references); the code reads
// parentLayout, secondLayout and isExpanded and calls expand() / collapse(). No animation.
package com.skydoves.expandablelayout

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout

/**
 * Vertical layout that always shows the layout named by app:expandable_parentLayout and shows the
 * one named by app:expandable_secondLayout below it only while expanded.
 */
class ExpandableLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    val parentLayout: View
    val secondLayout: View

    var isExpanded = false
        private set

    init {
        orientation = VERTICAL
        val inflater = LayoutInflater.from(context)
        // Only the two layout attributes are read; others the library takes, such as
        // app:expandable_isExpanded, are ignored, so it always starts collapsed.
        parentLayout = inflater.inflate(layoutAttribute(attrs, "expandable_parentLayout"), this, false)
        secondLayout = inflater.inflate(layoutAttribute(attrs, "expandable_secondLayout"), this, false)
        secondLayout.visibility = View.GONE
        addView(parentLayout)
        addView(secondLayout)
    }

    fun expand() {
        secondLayout.visibility = View.VISIBLE
        isExpanded = true
    }

    fun collapse() {
        secondLayout.visibility = View.GONE
        isExpanded = false
    }

    /**
     * Resource id given to the app: attribute of that name (0 when absent), looked up by name so
     * no R class of this stand-in is needed.
     */
    private fun layoutAttribute(attrs: AttributeSet?, name: String): Int {
        if (attrs == null) return 0
        for (i in 0 until attrs.attributeCount) {
            if (attrs.getAttributeName(i) == name) {
                return attrs.getAttributeResourceValue(i, 0)
            }
        }
        return 0
    }
}

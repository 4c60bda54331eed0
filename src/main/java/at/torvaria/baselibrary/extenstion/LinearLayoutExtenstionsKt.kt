package at.torvaria.baselibrary.extenstion

import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

/**
 * Add all [viewList] to the [LinearLayout] but remember to check if the
 * views have changed parent, before add them.
 *
 * @param viewList is list of all views to add to the [LinearLayout]
 */
fun LinearLayout.addViewsSafely(viewList: ArrayList<View>) {
    for (view in viewList) {
        (view.parent as? ViewGroup)?.removeView(view)
        addView(view)
    }
}

/**
 * Add [child] to the [LinearLayout] but remember to check if the
 * view have changed parent, before add it.
 *
 * @param child is the view to add to the [LinearLayout]
 */
fun LinearLayout.addViewSafely(child: View) {
    (child.parent as? ViewGroup)?.removeView(child)
    // addView throws if the child still has a parent, hence detaching it from the previous parent first.
    addView(child)
}

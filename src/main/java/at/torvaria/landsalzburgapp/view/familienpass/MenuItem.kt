/*
 * Describes one menu entry that may nest child entries and carry a click action.
 */
package at.torvaria.landsalzburgapp.view.familienpass

import android.graphics.drawable.Drawable

data class MenuItem(
    val icon: Drawable? = null,
    val title: String,
    val subItems: List<MenuItem>? = null,
    val action: (() -> Unit)? = null
) {
    /**
     * Declared outside the constructor, so equals, hashCode, toString and copy all ignore it.
     */
    var isExpanded = false

    val hasSubItems: Boolean
        get() = !subItems.isNullOrEmpty()
}

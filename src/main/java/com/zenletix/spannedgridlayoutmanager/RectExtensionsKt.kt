/*
 * Adds Rect helpers that test whether two rectangles touch or overlap.
 */
package com.zenletix.spannedgridlayoutmanager

import android.graphics.Rect

fun Rect.isAdjacentTo(rect: Rect): Boolean {
    // Compares edge coordinates only.
    return right == rect.left || top == rect.bottom
        || left == rect.right || bottom == rect.top
}

fun Rect.intersects(rect: Rect): Boolean {
    return intersects(rect.left, rect.top, rect.right, rect.bottom)
}

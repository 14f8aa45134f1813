package com.ss.android.buzz.util

import android.graphics.Point
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Scroll recyclerview to top.
 * Return true if has scrolled, otherwise return false.
 */
fun RecyclerView.scrollToTop() = scrollToPositionEx(0)

/**
 * Top-left corner of this view in window coordinates.
 */
fun View.locationInWindow(): Point {
    val locations = intArrayOf(0, 0)
    this.getLocationInWindow(locations)
    return Point(locations[0], locations[1])
}

/**
 * Scroll recyclerview to position. If the view cannot scroll up any further,
 * return false, otherwise return true.
 */
fun RecyclerView.scrollToPositionEx(position: Int): Boolean {
    // find first visible item position
    val startPosition = getChildLayoutPosition(getChildAt(0))
    // find last visible item position
    val endPosition = getChildLayoutPosition(getChildAt(childCount - 1))

    // Already at the top, so nothing scrolls and false is returned, even for a position below the
    // visible range.
    if (!canScrollVertically(-1)) return false
    when {
        position == 0 -> {
            // jump straight to the top.
            this.scrollToPosition(0)
        }
        position < startPosition -> {
            // scroll to prev item
            this.smoothScrollToPosition(position)
        }
        // The target is attached, so scrolling by its top offset brings it to the list's top.
        position <= endPosition -> {
            // calculate the offset to the target item top
            val index = position - startPosition
            // Guards against the target not being among the attached children.
            if (index >= 0 && childCount > index) {
                val top = getChildAt(index).top
                // scroll with offset
                this.smoothScrollBy(0, top)
            }
        }
        else -> {
            // scroll to next item
            this.smoothScrollToPosition(position)
        }
    }
    return true
}

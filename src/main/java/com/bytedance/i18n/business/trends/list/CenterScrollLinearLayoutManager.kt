/*
 * Centers the target item when the list smooth-scrolls to a position, instead of only bringing it
 * into view. Each request gets a new scroller, and that scroller's offset math does the centering.
 */
package com.bytedance.i18n.business.trends.list

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView

class CenterScrollLinearLayoutManager(context: Context) : LinearLayoutManager(context) {
    override fun smoothScrollToPosition(recyclerView: RecyclerView, state: RecyclerView.State, position: Int) {
        val smoothScroller = CenterScrollSmoothScroller(recyclerView, recyclerView.context)
        smoothScroller.targetPosition = position
        startSmoothScroll(smoothScroller)
    }

    class CenterScrollSmoothScroller(
        val view: RecyclerView,
        context: Context
    ) : LinearSmoothScroller(context) {

        // Scrolls so that the center of the target view lines up with the center of the box.
        override fun calculateDtToFit(
            viewStart: Int, viewEnd: Int,
            boxStart: Int, boxEnd: Int,
            snapPreference: Int
        ): Int {
            // Example: a box of 0..1000 and a view of 100..300 give 500 - 200 = 300, which moves
            // the view's center to 500; snapPreference is ignored.
            return (boxStart + (boxEnd - boxStart) / 2) - (viewStart + (viewEnd - viewStart) / 2)
        }
    }
}

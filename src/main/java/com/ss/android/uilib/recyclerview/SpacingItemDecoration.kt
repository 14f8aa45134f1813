package com.ss.android.uilib.recyclerview

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Spaces a list's items: left, top and right are each item's edges, between is the gap after every
 * item but the last, below it in a vertical list (orientation 2) and beside it in a horizontal one
 * (1). -1 leaves that offset at 0.
 */
class SpacingItemDecoration(
    private val left: Int,
    private val top: Int,
    private val between: Int,
    private val right: Int,
    private val orientation: Int
) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        val gap = if (position >= 0 && position < state.itemCount - 1) between.coerceAtLeast(0) else 0
        outRect.set(
            left.coerceAtLeast(0),
            top.coerceAtLeast(0),
            right.coerceAtLeast(0) + if (orientation == HORIZONTAL) gap else 0,
            if (orientation == VERTICAL) gap else 0
        )
    }

    companion object {
        const val HORIZONTAL = 1
        const val VERTICAL = 2
    }
}

package com.ss.android.buzz.view

import android.content.Context
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Spaces the items of a list laid out in the given orientation (RecyclerView.VERTICAL or
 * HORIZONTAL): itemSpacing between two neighbours, and the edge spacings before the first item
 * and after the last one.
 */
open class BuzzItemDecoration(val context: Context, private val orientation: Int) : RecyclerView.ItemDecoration() {
    private var itemSpacing = 0
    private var startSpacing = 0
    private var endSpacing = 0

    fun setEdgeSpacing(start: Int, end: Int) {
        startSpacing = start
        endSpacing = end
    }

    /** Sets the gap between neighbours and, before the first and after the last item, edgeSpacing. */
    fun setSpacing(itemSpacing: Int, edgeSpacing: Int) {
        this.itemSpacing = itemSpacing
        setEdgeSpacing(edgeSpacing, edgeSpacing)
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        if (position == RecyclerView.NO_POSITION) return
        val count = parent.adapter?.itemCount ?: 0
        val before = if (position == 0) startSpacing else itemSpacing
        val after = if (position == count - 1) endSpacing else 0
        if (orientation == RecyclerView.HORIZONTAL) {
            outRect.set(before, 0, after, 0)
        } else {
            outRect.set(0, before, 0, after)
        }
    }
}

/*
 * Gives every attached item the same gap of spacing pixels above and below. Adjacent items
 * therefore end up 2 × spacing apart, and the first and last items get a single spacing at the
 * list edges.
 */
package com.bytedance.mediachooser.view

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Adds the same vertical spacing above and below each item.
 */
class SpacingItemDecoration(private val spacing: Int) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(
        outRect: Rect, view: View,
        parent: RecyclerView, state: RecyclerView.State
    ) {
        val position = parent.getChildAdapterPosition(view)
        // Views without an adapter position, such as ones being removed, get no offset.
        if (position < 0) return
        outRect.set(0, spacing, 0, spacing)
    }
}

/*
 * Adds spacing above and below each RecyclerView item, and no horizontal inset.
 */
package com.bytedance.mediachooser.view

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class ItemSpacingDecoration(private val spacing: Int): RecyclerView.ItemDecoration() {


    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        // Views without an adapter position keep outRect as passed in.
        if (parent.getChildAdapterPosition(view) < 0) return
        outRect.set(0, spacing, 0, spacing)
    }
}

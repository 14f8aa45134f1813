/*
 * Puts the given spacing above and below each RecyclerView item, none at the sides.
 */
package com.bytedance.i18n.mediachooser.view

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class SpacingItemDecoration(space: Int) : RecyclerView.ItemDecoration() {
    private val spacing: Int

    init {
        spacing = space
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        // A negative position means the view has no adapter position, so its offsets are left
        // untouched.
        if (parent.getChildAdapterPosition(view) < 0) return
        outRect.set(0, spacing, 0, spacing)
    }
}

package com.ss.android.buzz.immersive.view

import android.content.Context
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.ss.android.buzz.view.SimpleLinearDecoration

/**
 * Spacing decoration that can set extra spacing of first/last item to the top/bottom.
 */
class SpacingItemDecoration(
    context: Context, orientation: Int
) : SimpleLinearDecoration(context, orientation) {
    /**
     * Pixels added above the first item in vertical lists.
     */
    var topSpacing = 0
    /**
     * Pixels placed below the last item, replacing its divider.
     */
    var bottomSpacing = 0

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        super.getItemOffsets(outRect, view, parent, state)
        val itemCount = state.itemCount
        val tempCount = itemCount - 1
        val dividerHeight = this.dividerHeight
        val dividerWidth = this.dividerWidth

        // With no divider, every item's offsets are zero, so both extra spacings are ignored as
        // well.
        if (dividerHeight == 0 && dividerWidth == 0) {
            outRect.set(0, 0, 0, 0)
            return
        }

        // Horizontal lists keep whatever offsets the base class set.
        if (orientation == RecyclerView.VERTICAL) {
            val position = parent.getChildAdapterPosition(view)
            // With 5 items, tempCount is 4. Position 0 gets topSpacing plus the divider, 1 to 3
            // get the divider, and 4 gets bottomSpacing. A single item gets topSpacing and the
            // divider, with no bottom spacing.
            if (position == 0) {
                outRect.set(0, topSpacing, 0, dividerHeight)
            } else if (position < tempCount) {
                outRect.set(0, 0, 0, dividerHeight)
            } else {
                outRect.set(0, 0, 0, bottomSpacing)
            }
        }
    }
}

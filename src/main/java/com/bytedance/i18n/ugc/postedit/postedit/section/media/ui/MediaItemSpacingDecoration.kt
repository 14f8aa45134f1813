/*
 * Pads each RecyclerView item by the same spacing on all four sides.
 */
package com.bytedance.i18n.ugc.postedit.postedit.section.media.ui

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class MediaItemSpacingDecoration: RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        // The class name here refers to the fragment's companion object, so spacing resolves
        // there; neighbouring insets add up to twice spacing between items.
        UgcEditMediaSectionFragment.apply {
            outRect.right = spacing
            outRect.left = spacing
            outRect.bottom = spacing
            outRect.top = spacing
        }
    }
}

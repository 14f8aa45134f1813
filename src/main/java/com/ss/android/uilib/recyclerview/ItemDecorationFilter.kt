package com.ss.android.uilib.recyclerview

import android.graphics.Rect
import androidx.recyclerview.widget.RecyclerView

/**
 * Bound with ServiceBinding: lets a kind of card set its own offsets in a list's item decoration.
 */
interface ItemDecorationFilter {
    /** True when this filter has set outRect for the holder's item, so the decoration leaves it. */
    fun getItemOffsets(viewHolder: RecyclerView.ViewHolder, outRect: Rect): Boolean

    /** True when the holder's item keeps the decoration's preset space next to otherHolder. */
    fun usePresetSpace(viewHolder: RecyclerView.ViewHolder, otherHolder: RecyclerView.ViewHolder?): Boolean
}

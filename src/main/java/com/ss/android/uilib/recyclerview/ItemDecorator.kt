package com.ss.android.uilib.recyclerview

import android.graphics.Rect
import androidx.recyclerview.widget.RecyclerView

/**
 * Bound with ServiceBinding, it lets a kind of card opt out of the feed's dividers: skip drops
 * the divider under holder (next is the holder below it, or null), and skipOffsets, which must
 * then clear outRect itself, drops the space reserved for it.
 */
interface ItemDecorator {
    fun skip(holder: RecyclerView.ViewHolder, next: RecyclerView.ViewHolder?): Boolean

    fun skipOffsets(holder: RecyclerView.ViewHolder, outRect: Rect): Boolean
}

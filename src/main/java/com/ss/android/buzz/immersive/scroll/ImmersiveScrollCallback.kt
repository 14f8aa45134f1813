package com.ss.android.buzz.immersive.scroll

import androidx.recyclerview.widget.RecyclerView
import com.bytedance.i18n.android.feed.FeedExtendAdapter

/**
 * Told when the immersive list moves its focus from one item to another; the same position twice
 * means the current item is focused again.
 */
interface ImmersiveScrollCallback {
    fun onFocusChanged(rv: RecyclerView, adapter: FeedExtendAdapter, currentPos: Int, prePos: Int, isVerticalCard: Boolean) {}

    fun onItemChanged(recyclerView: RecyclerView, adapter: FeedExtendAdapter, curPos: Int, lastPos: Int, isFromOnDetach: Boolean) {}
}

package com.ss.android.buzz.util

import androidx.recyclerview.widget.RecyclerView

/**
 * List scrolling for pages that reload or jump within their lists; both go through
 * scrollToPositionEx, which does nothing on a list already at its top.
 */
object RecyclerViewUtils {
    /** Brings a list that was just reloaded back to its first item. */
    fun handleRefresh(recyclerView: RecyclerView) {
        recyclerView.scrollToTop()
    }

    fun scrollToPosition(recyclerView: RecyclerView, position: Int): Boolean =
        recyclerView.scrollToPositionEx(position)
}

package com.ss.android.buzz.viewpreload

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * Prepares a feed's card views ahead of the scroll: the list builds the cards that come next
 * before they show, and keeps more of those that left the screen for a scroll back.
 */
object ViewPreloader {
    private const val PREFETCH_COUNT = 4
    private const val CACHE_SIZE = 6

    fun preload(recyclerView: RecyclerView) {
        recyclerView.setItemViewCacheSize(CACHE_SIZE)
        (recyclerView.layoutManager as? LinearLayoutManager)?.initialPrefetchItemCount = PREFETCH_COUNT
    }
}

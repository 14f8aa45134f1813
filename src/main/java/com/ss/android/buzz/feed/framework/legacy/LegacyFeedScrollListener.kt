/*
 * Scroll listener for the legacy feed that passes scroll-state changes straight to the base class.
 */
package com.ss.android.buzz.feed.framework.legacy

import androidx.recyclerview.widget.RecyclerView

class LegacyFeedScrollListener : RecyclerView.OnScrollListener() {

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        super.onScrollStateChanged(recyclerView, newState)
    }
}

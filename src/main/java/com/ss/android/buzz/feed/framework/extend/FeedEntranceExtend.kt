package com.ss.android.buzz.feed.framework.extend

/**
 * A feed page that the home tab can scroll to the top and refresh when its tab is tapped again.
 */
interface FeedEntranceExtend {
    /** Scrolls the page to the top; false when it is there already. */
    fun canScrollToTop(): Boolean

    fun isLoading(): Boolean

    fun canRefresh(): Boolean

    fun refresh(delayMillis: Long)
}

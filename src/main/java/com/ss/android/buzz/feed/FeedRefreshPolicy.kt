package com.ss.android.buzz.feed

/**
 * When a feed refreshes by itself, from FeedArgumentConfig.autoRefreshMode: 0 when its fragment is
 * created, 1 when it first becomes visible, any other mode never.
 */
class FeedRefreshPolicy(
    val shouldAutoRefreshWhenCreate: Boolean,
    val shouldAutoRefreshOnFirstVisible: Boolean
) {
    companion object {
        fun resolve(autoRefreshMode: Int): FeedRefreshPolicy =
            FeedRefreshPolicy(autoRefreshMode == 0, autoRefreshMode == 1)
    }
}

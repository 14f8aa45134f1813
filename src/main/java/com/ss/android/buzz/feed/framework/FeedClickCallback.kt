package com.ss.android.buzz.feed.framework

/**
 * The clicks that a feed's cards report to the feed that shows them.
 */
interface FeedClickCallback {
    interface Listener
}

package com.bytedance.i18n.android.feed

/**
 * What a feed page tells its context about its own state.
 */
object FeedStateHelper {
    /**
     * The provider is asked each time, so the feed's emptiness follows the page's later answers.
     */
    fun setHasContentProvider(context: FeedContext, hasContent: () -> Boolean) {
        context.isFeedEmptyFunction = { !hasContent() }
    }
}

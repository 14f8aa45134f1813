package com.bytedance.i18n.android.feed

/** Sets the feed's isFeedEmptyFunction; the function is asked each time. */
fun setIsFeedEmptyFunction(feedContext: FeedContext, function: () -> Boolean) {
    feedContext.isFeedEmptyFunction = function
}

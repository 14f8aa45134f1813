package com.bytedance.i18n.android.feed

/**
 * Sets whether the feed shows its "no more" footer once it has no more cards, which
 * noMoreFooterChecker reads.
 */
fun FeedContext.setEnableNoMoreFooterFunction(function: () -> Boolean) {
    enableNoMoreFooterFunction = function
}

@JvmName("setEnableNoMoreFooter")
fun setEnableNoMoreFooterFunction(feedContext: FeedContext, function: () -> Boolean) =
    feedContext.setEnableNoMoreFooterFunction(function)

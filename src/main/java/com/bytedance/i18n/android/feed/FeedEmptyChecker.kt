package com.bytedance.i18n.android.feed

import com.ss.android.buzz.feed.framework.FeedFragment

/** The key under which a feed's FeedContext keeps the check of whether the feed is empty. */
class FeedEmptyCheckerKey

/**
 * Sets what decides whether the feed counts as empty; a later checker replaces an earlier one.
 */
fun setFeedEmptyChecker(feedContext: FeedContext, checker: () -> Boolean) {
    feedContext.put(FeedEmptyCheckerKey::class.java, checker)
}

@JvmName("putFeedEmptyChecker")
fun FeedContext.setFeedEmptyChecker(checker: () -> Boolean) = setFeedEmptyChecker(this, checker)

/**
 * The checker that was set, or, while none is, one that finds the feed empty when its fragment
 * shows no items.
 */
@Suppress("UNCHECKED_CAST")
fun FeedContext.getFeedEmptyChecker(): () -> Boolean =
    get(FeedEmptyCheckerKey::class.java) as? () -> Boolean
        ?: { (get(FeedFragmentKey::class.java) as? FeedFragment)?.feedModel?.isEmpty() ?: true }

package com.bytedance.i18n.android.feed

/**
 * Whether a feed that has no more cards shows its "no more" footer: what the page set as its
 * enableNoMoreFooterFunction, and yes while it set none.
 */
@Suppress("UNCHECKED_CAST")
fun noMoreFooterChecker(feedContext: FeedContext): () -> Boolean =
    feedContext[EnableNoMoreFooterKey::class.java] as (() -> Boolean)? ?: { true }

package com.bytedance.i18n.android.jigsaw.card.api

/**
 * The feed's card binders go by this name too.
 */
typealias FeedItemViewBinder<D, VH> = com.bytedance.i18n.android.feed.card.base.FeedItemViewBinder<D, VH>

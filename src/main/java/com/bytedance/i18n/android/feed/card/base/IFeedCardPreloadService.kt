package com.bytedance.i18n.android.feed.card.base

/**
 * Preloads the feed cards' views before the feed shows.
 */
interface IFeedCardPreloadService {
    fun preload(coldBoot: Boolean)
}

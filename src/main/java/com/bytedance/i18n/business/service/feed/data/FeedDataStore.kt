package com.bytedance.i18n.business.service.feed.data

/**
 * The feed data kept for the first page: the cache of the last stream, the item waiting to be
 * put on top of it, and whether the stream is preloaded at the application start.
 */
interface FeedDataStore {
    fun clearCache()

    fun setPendingItem(item: Any?)

    fun setPreloadEnabled(enabled: Boolean)
}

package com.bytedance.i18n.business.service.feed.data.preload

/**
 * Whether the first feed page is worth loading before the main screen asks for it.
 */
interface FeedPreloadChecker {
    fun isPreloadNeeded(): Boolean
}

package com.ss.android.buzz.feed.framework.config.preload

/**
 * When a feed's first page loads: lazily, with its view, unless a setting asks for it to be
 * preloaded as the page is created. No setting does, so feeds load lazily.
 */
object FeedPreloadSettings {
    fun isLazyPreload(): Boolean = true
}

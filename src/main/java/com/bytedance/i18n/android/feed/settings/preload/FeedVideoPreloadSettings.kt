package com.bytedance.i18n.android.feed.settings.preload

/**
 * The value of FeedVideoPreloadModel while the server has sent none.
 */
class FeedVideoPreloadSettings {
    fun create(): FeedVideoPreloadModel = FeedVideoPreloadModel()
}

package com.bytedance.i18n.android.feed.settings.preload

/**
 * How feed videos are preloaded; the server sends it as an object.
 */
class FeedVideoPreloadModel

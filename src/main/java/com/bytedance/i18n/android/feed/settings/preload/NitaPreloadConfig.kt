package com.bytedance.i18n.android.feed.settings.preload

/**
 * How Nita views are preloaded; the server sends it as an object.
 */
class NitaPreloadConfig

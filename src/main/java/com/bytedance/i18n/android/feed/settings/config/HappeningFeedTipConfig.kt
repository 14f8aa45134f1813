package com.bytedance.i18n.android.feed.settings.config

/**
 * The tip shown over the happening feed; the server sends it as an object.
 */
class HappeningFeedTipConfig

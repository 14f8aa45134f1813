package com.bytedance.i18n.android.feed.settings.config

/**
 * How consumed feed cards are recorded; the server sends it as an object.
 */
class FeedCardConsumeRecordConfig

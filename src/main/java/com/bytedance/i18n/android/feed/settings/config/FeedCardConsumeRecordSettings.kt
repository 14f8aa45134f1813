package com.bytedance.i18n.android.feed.settings.config

/**
 * The value of FeedCardConsumeRecordConfig while the server has sent none.
 */
class FeedCardConsumeRecordSettings {
    fun create(): FeedCardConsumeRecordConfig = FeedCardConsumeRecordConfig()
}

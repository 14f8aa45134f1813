package com.bytedance.i18n.android.feed.settings.config

/**
 * The value of FeedConsumeOptV2Config while the server has sent none.
 */
class FeedConsumeOptV2ConfigDefault {
    fun getDefault(): FeedConsumeOptV2Config = FeedConsumeOptV2Config()
}

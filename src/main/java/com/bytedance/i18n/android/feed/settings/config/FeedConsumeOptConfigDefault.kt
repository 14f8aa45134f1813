package com.bytedance.i18n.android.feed.settings.config

/**
 * The value of FeedConsumeOptConfig while the server has sent none.
 */
class FeedConsumeOptConfigDefault {
    fun getDefault(): FeedConsumeOptConfig = FeedConsumeOptConfig()
}

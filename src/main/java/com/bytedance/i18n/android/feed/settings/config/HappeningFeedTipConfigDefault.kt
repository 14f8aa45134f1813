package com.bytedance.i18n.android.feed.settings.config

/**
 * The value of HappeningFeedTipConfig while the server has sent none.
 */
class HappeningFeedTipConfigDefault {
    fun getDefault(): HappeningFeedTipConfig = HappeningFeedTipConfig()
}

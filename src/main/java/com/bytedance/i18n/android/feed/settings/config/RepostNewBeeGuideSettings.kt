package com.bytedance.i18n.android.feed.settings.config

import com.ss.android.buzz.feed.repost.RepostNewBeeGuideConfig

/**
 * The value of RepostNewBeeGuideConfig while the server has sent none.
 */
class RepostNewBeeGuideSettings {
    fun create(): RepostNewBeeGuideConfig = RepostNewBeeGuideConfig()
}

package com.bytedance.i18n.android.feed.settings.config

import com.ss.android.buzz.settings.video.VideoCardImprConfig

/**
 * The value of VideoCardImprConfig while the server has sent none.
 */
class VideoCardImprConfigDefault {
    fun getDefault(): VideoCardImprConfig = VideoCardImprConfig()
}

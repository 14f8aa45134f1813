package com.bytedance.i18n.android.feed.settings.config

import com.ss.android.buzz.performance.VideoOptimizedConfig

/**
 * The value of VideoOptimizedConfig while the server has sent none.
 */
class VideoOptimizedConfigDefault {
    fun getDefault(): VideoOptimizedConfig = VideoOptimizedConfig()
}

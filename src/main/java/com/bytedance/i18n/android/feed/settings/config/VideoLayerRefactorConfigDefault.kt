package com.bytedance.i18n.android.feed.settings.config

/**
 * The value of VideoLayerRefactorConfig while the server has sent none.
 */
class VideoLayerRefactorConfigDefault {
    fun getDefault(): VideoLayerRefactorConfig = VideoLayerRefactorConfig()
}

package com.bytedance.i18n.android.feed.settings.config

/**
 * The value of OptRemoteFrameConfig while the server has sent none.
 */
class OptRemoteFrameConfigDefault {
    fun getDefault(): OptRemoteFrameConfig = OptRemoteFrameConfig()
}

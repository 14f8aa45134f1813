package com.bytedance.i18n.android.feed.settings.config

/**
 * The value of PlaybackListener while the server has sent none.
 */
class DownloadClickPopLoginSettings {
    fun create(): PlaybackListener = PlaybackListener()
}

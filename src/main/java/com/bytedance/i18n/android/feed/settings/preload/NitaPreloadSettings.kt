package com.bytedance.i18n.android.feed.settings.preload

/**
 * The value of NitaPreloadConfig while the server has sent none.
 */
class NitaPreloadSettings {
    fun create(): NitaPreloadConfig = NitaPreloadConfig()
}

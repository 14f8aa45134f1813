package com.bytedance.i18n.android.feed.settings.config

/**
 * The value of JatoActivityGCConfigImpl while the server has sent none.
 */
class HotTopicToImmersiveSettings {
    fun create(): JatoActivityGCConfigImpl = JatoActivityGCConfigImpl()
}

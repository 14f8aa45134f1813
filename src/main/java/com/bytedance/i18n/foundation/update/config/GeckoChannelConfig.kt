package com.bytedance.i18n.foundation.update.config

/**
 * The channels whose resources the app keeps.
 */
interface GeckoChannelConfig {
    fun channels(): List<String>
}

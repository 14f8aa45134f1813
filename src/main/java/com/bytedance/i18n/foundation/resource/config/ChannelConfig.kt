package com.bytedance.i18n.foundation.resource.config

/**
 * The app's distribution channel, as resource updates report it.
 */
interface ChannelConfig {
    fun channel(): String
}

package com.bytedance.i18n.sdk.lynx.config

/**
 * Which template sources the Lynx framework uses, and whether it runs in debug mode.
 */
interface LynxConfig {
    fun builtInTemplateEnabled(): Boolean

    fun geckoEnabled(): Boolean

    fun debuggable(): Boolean
}

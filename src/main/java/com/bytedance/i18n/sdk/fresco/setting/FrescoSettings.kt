package com.bytedance.i18n.sdk.fresco.setting

/**
 * The image SDK's local switches.
 */
interface FrescoSettings {
    /** Whether images draw Fresco's debug overlay. */
    fun isDraweeOptionEnabled(): Boolean
}

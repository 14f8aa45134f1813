package com.bytedance.i18n.sdk.lynx.monitor

/**
 * Reports how the Lynx framework's set-up went, for the app log.
 */
interface LynxMonitor {
    fun reportInit(tag: String, cardName: String, cardType: String, duration: Long, success: Boolean, message: String)
}

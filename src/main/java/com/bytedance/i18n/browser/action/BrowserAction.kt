package com.bytedance.i18n.browser.action

import com.bytedance.i18n.sdk.actiondispatcher.HeloAction

/**
 * Sent when a web page hands the app a message for it to act on: the message's payload.
 */
class BrowserAction(private val payload: String?) : HeloAction() {
    fun payload(): String? = payload
}

package com.bytedance.i18n.business.bridge.service.base.action.channel

import com.bytedance.i18n.sdk.actiondispatcher.HeloAction

/**
 * An event that a page, such as a web page through the bridge, sends to the pages that listen on
 * the [ActionChannel]: its name, which listeners also read as its type, key or action name, and
 * its data, a text that is often a number or JSON.
 */
class ActionEvent(val name: String, val data: String = "") : HeloAction() {
    val type: String get() = name
    val key: String get() = name
    val actionName: String get() = name
    val value: String get() = data
}

package com.bytedance.i18n.browser.action

import com.bytedance.i18n.sdk.actiondispatcher.HeloAction
import org.json.JSONObject

/**
 * Sent when a share ended, for the web pages that wait on it: the event's name and its params.
 */
class ShareResultAction(val event: String, val params: JSONObject) : HeloAction()

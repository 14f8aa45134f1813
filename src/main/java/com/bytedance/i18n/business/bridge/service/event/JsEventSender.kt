package com.bytedance.i18n.business.bridge.service.event

import android.webkit.WebView
import com.bytedance.sdk.bridge.js.spec.JsEventHelper
import org.json.JSONObject

/** Sends a named event with its data to a page, through the JS bridge's [JsEventHelper]. */
object JsEventSender {
    fun sendEvent(helper: JsEventHelper, event: String, data: JSONObject?, webView: WebView?) =
        helper.sendEvent(event, data, webView)
}

// Stand-in for the maker's JS bridge SDK: another name of JsEventSender, handed to the app's
// event sender.
package com.bytedance.sdk.bridge.js.spec

import android.webkit.WebView
import org.json.JSONObject

object JsEventHelper {
    fun sendEvent(event: String, data: JSONObject?, webView: WebView?) = JsEventSender.sendEvent(event, data, webView)
}

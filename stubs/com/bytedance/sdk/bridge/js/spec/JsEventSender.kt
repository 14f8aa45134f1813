// Stand-in for the maker's JS bridge SDK: sends a named event with its data to a page.
package com.bytedance.sdk.bridge.js.spec

import android.webkit.WebView
import com.bytedance.sdk.bridge.js.JsBridgeManager
import org.json.JSONObject

object JsEventSender {
    fun sendEvent(event: String, data: JSONObject?, webView: WebView?) = JsBridgeManager.sendEvent(event, data, webView)
}

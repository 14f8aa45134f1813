// Stand-in for the maker's JS bridge SDK, under its minified name: JsEventSender (a.a sends an
// event to a page).
package com.bytedance.sdk.bridge.js.spec

import android.webkit.WebView
import org.json.JSONObject

class e {
    object a {
        @JvmStatic
        fun a(event: String, data: JSONObject?, webView: WebView?) = JsEventSender.sendEvent(event, data, webView)
    }
}

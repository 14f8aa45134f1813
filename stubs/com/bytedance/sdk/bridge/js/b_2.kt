// Stand-in for the maker's JS bridge SDK, under its minified name: JsBridgeHelper's register (a)
// and, in a, its registerWebView.
package com.bytedance.sdk.bridge.js

import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.lifecycle.Lifecycle

object b_2 {
    fun a(module: Any, lifecycle: Lifecycle?) = JsBridgeHelper.register(module, lifecycle)

    object a {
        @JvmStatic
        fun a(webView: WebView, client: WebViewClient?, lifecycle: Lifecycle?) =
            JsBridgeHelper.registerWebView(webView, client, lifecycle)
    }
}

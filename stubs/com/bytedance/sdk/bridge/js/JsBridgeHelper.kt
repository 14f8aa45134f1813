// Stand-in for the maker's JS bridge SDK: sets a web view up for bridge calls and takes the
// "bytedance://call?message=<call>" URLs that pages may load instead of the JavaScript interface.
package com.bytedance.sdk.bridge.js

import android.net.Uri
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.lifecycle.Lifecycle

object JsBridgeHelper {
    const val SCHEME = "bytedance"

    fun registerWebView(webView: WebView, client: WebViewClient?, lifecycle: Lifecycle?) {
        if (client != null) webView.webViewClient = client
        JsBridgeManager.registerWebView(webView, lifecycle)
    }

    fun register(module: Any, lifecycle: Lifecycle?) = JsBridgeManager.register(module, lifecycle)

    fun registerModule(module: Any, lifecycle: Lifecycle?) = register(module, lifecycle)

    fun shouldInterceptUrl(url: String?): Boolean = url != null && Uri.parse(url).scheme == SCHEME

    /** Runs a bridge URL's call; false for any other URL, which the web view loads as usual. */
    fun shouldOverrideUrlLoading(webView: WebView, url: String?): Boolean {
        if (!shouldInterceptUrl(url)) return false
        Uri.parse(url).getQueryParameter("message")?.let { JsBridgeManager.handleMessage(webView, it) }
        return true
    }
}

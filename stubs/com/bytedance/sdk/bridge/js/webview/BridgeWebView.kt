// Stand-in for the maker's JS bridge SDK: a web view that takes bridge calls.
package com.bytedance.sdk.bridge.js.webview

import android.webkit.WebView

interface BridgeWebView {
    fun getWebView(): WebView

    fun setPageStartUrl(url: String?)
}

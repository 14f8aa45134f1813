// Stand-in for the maker's WebX preload check (minified name): WebViewFactory pre-makes no web
// views, so no web view comes from a preload container.
package com.bytedance.webx.g.d

import android.webkit.WebView

object a_2 {
    @JvmStatic
    fun a(webView: WebView?): Boolean = false
}

// Stand-in for the maker's WebX web view factory: it keeps no pool of pre-made web views, so each
// web view it hands out is a new plain WebView.
package com.bytedance.webx.factory

import android.content.Context
import android.webkit.WebView

object WebViewFactory {
    fun createWebView(context: Context, type: String): WebView = WebView(context)
}

package com.bytedance.bytewebview.d

import android.content.Context
import android.webkit.WebView
import com.ss.android.framework.hybird.NestedScrollWebView
import com.ss.android.framework.hybird.RoundRectWebView
import com.ss.android.framework.hybird.SSWebView

/**
 * The web view cache, under its minified name: [a] hands out a web view of the type that a page
 * names, or null for a type that it does not make.
 */
class a_2 private constructor() {
    fun a(context: Context?, type: String?): WebView? {
        context ?: return null
        return when (type) {
            "ByteWebView_SSWebView", "ByteWebView_CommonH5TabWebView" -> SSWebView(context)
            "ByteWebView_Round_SSWebView" -> RoundRectWebView(context)
            "ByteWebView_NestedScrollWebView" -> NestedScrollWebView(context)
            else -> null
        }
    }

    companion object {
        private val instance = a_2()

        @JvmStatic
        fun b() = instance
    }
}

package com.ss.android.application.app.core

import android.text.TextUtils
import android.webkit.WebView
import java.util.Locale

/** Loads an address into a web view with the page's referer and, when asked, the app's language. */
object WebViewLoader {
    /** A javascript: address runs in the current page when [evaluateJs] is set. */
    @JvmStatic
    fun loadUrl(url: String, webView: WebView, referer: String?, evaluateJs: Boolean, overrideLanguage: Boolean) {
        if (evaluateJs && url.startsWith("javascript:")) {
            webView.evaluateJavascript(url.substring("javascript:".length), null)
            return
        }
        val headers = HashMap<String, String>()
        if (!TextUtils.isEmpty(referer)) headers["Referer"] = referer!!
        if (overrideLanguage) headers["Accept-Language"] = Locale.getDefault().toLanguageTag()
        webView.loadUrl(url, headers)
    }
}

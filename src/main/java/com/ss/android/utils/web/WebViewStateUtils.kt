package com.ss.android.utils.web

import android.webkit.WebView

/** Pauses and resumes a web view's page with the page that shows it. */
object WebViewStateUtils {
    @JvmStatic
    fun pause(webView: WebView?) {
        webView?.onPause()
    }

    @JvmStatic
    fun resume(webView: WebView?) {
        webView?.onResume()
        webView?.resumeTimers()
    }
}

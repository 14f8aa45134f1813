package com.ss.android.framework.hybird

import android.app.Activity
import android.view.ViewGroup
import android.webkit.WebView

/** Pauses and tears down a browser page's web view. */
object WebViewUtils {
    /** Pauses the page's scripts and media; the timers of every web view stop when the page closes. */
    @JvmStatic
    fun pauseWebView(activity: Activity?, webView: WebView?) {
        webView ?: return
        webView.onPause()
        if (activity?.isFinishing == true) webView.pauseTimers()
    }

    @JvmStatic
    fun destroyWebView(webView: WebView?) {
        webView ?: return
        (webView.parent as? ViewGroup)?.removeView(webView)
        webView.stopLoading()
        webView.destroy()
    }
}

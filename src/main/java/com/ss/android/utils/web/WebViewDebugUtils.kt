package com.ss.android.utils.web

import android.webkit.WebView

/** Turns remote debugging of the app's web views on or off. */
object WebViewDebugUtils {
    @JvmStatic
    fun setDebuggingEnabled(enabled: Boolean) = WebView.setWebContentsDebuggingEnabled(enabled)
}

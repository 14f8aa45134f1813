package com.ss.android.framework.hybird

import android.graphics.Bitmap
import android.webkit.WebView

/** One of the handlers that a browser's web view client hands each page event to. */
interface WebViewClientDelegate {
    /** True when the delegate took the address, so the web view does not load it. */
    fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean = false

    fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {}

    fun onPageFinished(view: WebView?, url: String?) {}
}

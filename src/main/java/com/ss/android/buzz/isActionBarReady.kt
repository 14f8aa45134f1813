package com.ss.android.buzz

import android.webkit.WebView

/** A page that shows web content; bridge results for that content are sent to its webView. */
interface isActionBarReady {
    val webView: WebView?
}

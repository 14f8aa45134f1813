package com.ss.android.framework.hybird

/** The names of the web view kinds that a page asks the browser for under "webview_type". */
object HybridConstants {
    /** The home tab's web view, which BrowserFragment inflates from its own layout. */
    const val WEBVIEW_TYPE_COMMON_H5_TAB_SSWEBVIEW = "ByteWebView_CommonH5TabWebView"
}

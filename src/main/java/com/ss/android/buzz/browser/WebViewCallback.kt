package com.ss.android.buzz.browser

/** What a browser page does when its web page asks through the bridge. */
interface WebViewCallback {
    fun onPageExit()

    fun setHeaderVisible(isVisible: Boolean)

    fun setFooterVisible(isVisible: Boolean)

    fun onPageFinished(url: String?)
}

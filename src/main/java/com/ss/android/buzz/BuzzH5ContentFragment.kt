package com.ss.android.buzz

import android.webkit.WebView
import androidx.fragment.app.Fragment

/** The page that shows a web address inside another page, such as a home tab; the browser page implements it. */
interface BuzzH5ContentFragment {
    fun loadUrl(url: String)

    fun getWebView(): WebView?

    /** Tells the web page that the tab of [categoryId] is entered. */
    fun sendEnterPageEvent(categoryId: String)

    /** Asks the web page to refresh its content. */
    fun sendRefreshEvent()

    /** Reloads the page, or stops it while it loads. */
    fun reloadOrStop()

    /** Whether the page shows its load error in place of the content. */
    fun isErrorViewShown(): Boolean

    fun scrollToTop(): Boolean

    fun onContentVisible()

    fun isContentVisible(): Boolean = (this as? Fragment)?.isVisible ?: false
}

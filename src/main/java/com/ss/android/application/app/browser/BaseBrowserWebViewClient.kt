/*
 * Passes the web view's page events to a list of delegates, skipping null entries. The activity is
 * held weakly, so getHostActivity returns null once it has been collected.
 */
package com.ss.android.application.app.browser

import android.app.Activity
import android.graphics.Bitmap
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import com.ss.android.framework.hybird.WebViewClientDelegate
import java.lang.ref.WeakReference

/** A browser page's web view client: each page event goes to its delegates in turn. */
open class BaseBrowserWebViewClient(activity: Activity?, private val delegates: List<WebViewClientDelegate?>) : WebViewClient() {
    private val activityRef = WeakReference(activity)

    fun getHostActivity(): Activity? = activityRef.get()

    override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean =
        delegates.any { it?.shouldOverrideUrlLoading(view, url) == true }

    override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean =
        shouldOverrideUrlLoading(view, request?.url?.toString())

    override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
        super.onPageStarted(view, url, favicon)
        // Page start and finish reach every delegate, after the platform's own handling.
        delegates.forEach { it?.onPageStarted(view, url, favicon) }
    }

    override fun onPageFinished(view: WebView?, url: String?) {
        super.onPageFinished(view, url)
        delegates.forEach { it?.onPageFinished(view, url) }
    }
}

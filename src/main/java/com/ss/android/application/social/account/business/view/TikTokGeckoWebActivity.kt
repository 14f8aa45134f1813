/*
 * Hosts the web version of the authorization page and measures how long it takes to load. f()
 * wraps a GeckoWebViewClient in WebViewClientProxy and installs it on the content web view. That
 * client records the time in onPageStarted and serves requests from GeckoResourceLoader when that
 * loader has them. In onPageFinished it sends a PageLoadEvent with the elapsed time and whether
 * the index page came from the loader.
 */
package com.ss.android.application.social.account.business.view

import android.graphics.Bitmap
import android.os.Build
import android.os.Bundle
import android.webkit.WebResourceResponse
import android.webkit.WebView
import com.bytedance.platform.godzilla.webview.WebViewClientProxy
import com.bytedance.sdk.open.tiktok.ui.TikTokWebAuthorizeActivity
import com.ss.android.framework.statistic.asyncevent.AsyncEventReporter
import com.ss.android.gecko.GeckoResourceLoader
import com.ss.android.uilib.utils.DimensionUtils

class TikTokGeckoWebActivity : TikTokWebAuthorizeActivity() {
    companion object {
    }

    override fun c(): String {
        return "/platform/oauth/connect/index.html"
    }

    override fun f() {
        mContentWebView.webViewClient =
                WebViewClientProxy.wrap(GeckoWebViewClient())
    }

    inner class GeckoWebViewClient : com.bytedance.sdk.open.aweme.authorize.ui.BaseWebAuthorizeActivity.a() {
        private var pageStartTime: Long = 0
        /**
         * Set once the index page is served locally and never reset, so later loads in the same
         * client also report true.
         */
        private var indexPageRequested = false

        private fun reportPageLoad(loadTime: Long, isPreloaded: Boolean) {
            AsyncEventReporter.send(PageLoadEvent(
                    loadTime,
                    isPreloaded
            ))
        }

        /**
         * Elapsed time runs from the latest onPageStarted, e.g. a start at 2,000 and a finish at
         * 2,750 reports 750 ms.
         */
        override fun onPageFinished(view: WebView?, url: String?) {
            reportPageLoad(
                    System.currentTimeMillis() - pageStartTime,
                    indexPageRequested
            )
            super.onPageFinished(view, url)
        }

        override fun shouldInterceptRequest(
                view: WebView?,
                url: String?
        ): WebResourceResponse? {
            // A null from the loader falls through to default handling; only a locally served
            // index page sets the flag.
            return GeckoResourceLoader.intercept(view, url)?.also {
                if (url?.contains("/platform/oauth/connect/index.html") == true) {
                    indexPageRequested = true
                }
            } ?: super.shouldInterceptRequest(view, url)
        }

        override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
            pageStartTime = System.currentTimeMillis()
            super.onPageStarted(view, url, favicon)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The fix runs before super.onCreate, and only on API 26 or later when needsOreoFix
        // reports true.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (DimensionUtils.needsOreoFix(this)) {
                DimensionUtils.applyOreoFix(this)
            }
        }
        super.onCreate(savedInstanceState)
    }

}

package com.bytedance.i18n.browser.service

import android.content.Context
import android.os.Bundle
import android.webkit.WebView
import androidx.fragment.app.Fragment
import com.bytedance.i18n.service.ServiceLocator
import com.bytedance.i18n.browser.OpenWebParams
import com.bytedance.i18n.browser.impl.BrowserLauncher
import com.ss.android.buzz.BuzzH5FragmentService
import com.ss.android.framework.statistic.params.EventParamHelper

/**
 * The in-app browser. A web view that shows the pages implements the view members; the service
 * bound in ClassRegistry (flags 361) opens a URL in the browser page.
 */
interface BrowserService {
    /** Lets the page decide back navigation in place of the web view's history. */
    interface GoBackInterceptor {
        fun interceptCanGoBack(): Boolean

        fun interceptGoBack(): Boolean
    }

    /** The web view that shows the page; a service that is no view has none. */
    fun getWebView(): WebView? = null

    fun getSafeUrl(): String? = null

    fun disallowParentInterceptTouch() {
    }

    fun setGoBackInterceptor(interceptor: GoBackInterceptor?) {
    }

    fun setPageStartUrl(url: String?) {
    }

    /**
     * Opens [url] in the browser page with the event params of [eventParamHelper]; [configure]
     * sets the page options. A request code of 0 or more asks an activity for a result.
     */
    fun openWebPage(
        context: Context,
        url: String,
        eventParamHelper: EventParamHelper? = null,
        requestCode: Int = -1,
        configure: OpenWebParams.() -> Unit = {}
    ) {
        BrowserLauncher.openWeb(context, url, eventParamHelper, requestCode, configure)
    }

    /** The page at [url] as content that another page hosts; [configure] sets the page options. */
    fun createWebContent(url: String, configure: OpenWebParams.() -> Unit = {}): WebContent =
        WebContent(OpenWebParams(url).apply(configure))

    /** A web page that a page hosts in its own container, as the browser page's fragment. */
    class WebContent(val params: OpenWebParams) {
        fun asFragment(): Fragment? = ServiceLocator.getService(BuzzH5FragmentService::class.java).createH5Fragment(
            Bundle().apply {
                putString("bundle_url", params.url)
                putBoolean("show_loading", params.showCustomLoading)
                putBoolean("bundle_user_webview_title", params.useWebTitle)
                putString("root_media_id", params.rootMediaId)
            },
            0
        )
    }
}

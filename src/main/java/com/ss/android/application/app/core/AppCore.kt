package com.ss.android.application.app.core

import android.content.Context
import android.webkit.CookieManager
import android.webkit.WebView
import com.ss.android.application.app.core.listener.AppCoreListener
import com.ss.android.application.app.schema.SchemaEvents
import com.ss.android.framework.statistic.asyncevent.StatsListener
import java.util.concurrent.CopyOnWriteArrayList

/** The app's core state, and who hears when it changes. */
class AppCore private constructor() {
    private val listeners = CopyOnWriteArrayList<AppCoreListener>()

    fun register(listener: AppCoreListener) {
        listeners.addIfAbsent(listener)
    }

    fun unregister(listener: AppCoreListener) {
        listeners.remove(listener)
    }

    /** Tells every listener that the app's state changed. */
    fun notifyAppStateChanged() {
        listeners.forEach { it.onAppStateChanged() }
    }

    /** The page text size: 0 normal, 1 small, 2 large, 3 extra large. */
    var fontSizeMode = 0

    /** Lets a browser page's web view keep the cookies of the pages that it embeds. */
    fun configureWebView(webView: WebView) = CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true)

    fun createHybridHandler(context: Context, webView: WebView?, statsListener: StatsListener?): Any = SchemaEvents(context, webView, statsListener)

    companion object {
        private val instance = AppCore()

        @JvmStatic
        fun getInstance() = instance
    }
}

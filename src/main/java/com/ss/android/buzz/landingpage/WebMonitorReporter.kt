/*
 * Forwards monitoring events to a reporting call after adding "bid", "pid" and a fixed "tag" to
 * the event's extra object and wrapping that object under an "extra" key. startMonitoring builds a
 * configuration from i.a().c(), registers this reporter as the event sink, and passes the result
 * back through i.a().a. The companion functions forward WebView URL registration and progress to
 * i.a().
 */
package com.ss.android.buzz.landingpage

import android.webkit.WebView
import com.bytedance.android.monitor.webview.a_2
import com.bytedance.android.monitor.webview.d_2
import com.bytedance.android.monitor.webview.i
import com.bytedance.i18n.browser.impl.view.webx.HeloWebXWebView
import org.json.JSONObject

class WebMonitorReporter(
    private val bizId: String? = null,
    private var pageId: String? = null
) : a_2 {

    /**
     * The keys go into the caller's extra object, which is changed in place; ret holds nothing but
     * that object under "extra". When extra is null, no keys are written.
     */
    private fun buildExtra(extra: JSONObject?): JSONObject {
        val ret = JSONObject()
        if (!bizId.isNullOrEmpty()) {
            putSafely(extra, "bid", bizId)
        }

        if (!pageId.isNullOrEmpty()) {
            putSafely(extra, "pid", pageId)
        }

        putSafely(extra, "tag", "ttlive_sdk")
        putSafely(ret, "extra", extra)
        return ret
    }

    /**
     * Any exception from the report call is swallowed, so a monitoring failure never reaches the
     * caller.
     */
    override fun a(eventName: String?, version: Int, metric: JSONObject?, extra: JSONObject?) {
        try {
            com.bytedance.framwork.core.monitor.a_2.a(eventName, version, metric, buildExtra(extra))
        } catch (e: Exception) { }
    }

    fun startMonitoring(url: String?) {
        i.a()
            .c().apply {
                this.a(this@WebMonitorReporter)
                    .a(com.bytedance.android.monitor.webview.f.a() as d_2)
                    .a(arrayOf(HeloWebXWebView::class.java.name))
                    .a(false)
                    .b(false).c(true).d(true)

                // The URL step is skipped for null, and the rest of the configuration is still
                // applied.
                if (url != null) {
                    this.a(url)
                }
            }.also {
                i.a().a(it)
            }
    }

    /**
     * A null target is a no-op, and put failures such as JSONException are swallowed.
     */
    private fun putSafely(jsonObject: JSONObject?, key: String, value: Any?) {
        try {
            jsonObject?.put(key, value)
        } catch (e: Exception) {
        }
    }

    companion object {
        fun registerUrl(webView: WebView?, url: String) {
            i.a().b(webView, url)
        }

        fun unregisterUrl(webView: WebView?, url: String) {
            i.a().d(webView, url)
        }

        fun reportProgress(webView: WebView?, progress: Int) {
            i.a().a(webView, progress)
        }
    }
}

/*
 * Sends web view load steps to the byte web view event reporter while one shared flag is on.
 * Calling start on any instance sets that flag for all callers.
 */
package com.ss.android.buzz.webmonitor

import android.webkit.WebView
import com.bytedance.bytewebview.monitor.EventReporter
import com.bytedance.bytewebview.monitor.MonitorConfig
import org.json.JSONObject

/** Reports the loads of the browser pages' web views while a started config leaves monitoring on. */
class WebViewMonitor(val pageName: String?, val webViewKind: String) {
    fun start(config: MonitorConfig?) {
        // A null config, or one whose enabled is false, turns reporting off.
        enabled = config?.enabled == true
    }

    companion object {
        @Volatile
        var enabled = false

        fun onLoadUrl(webView: WebView?) = report("webview_load_url", webView, null)

        fun onPageStarted(webView: WebView?) = report("webview_page_started", webView, null)

        fun onProgressChanged(webView: WebView?, progress: Int) = report("webview_progress", webView, progress)

        private fun report(event: String, webView: WebView?, progress: Int?) {
            if (!enabled) return
            // Progress goes into the metric only when given, so load and page start events carry
            // an empty metric.
            val metric = JSONObject().apply { if (progress != null) put("progress", progress) }
            EventReporter.report(event, 0, metric, JSONObject().put("url", webView?.url))
        }
    }
}

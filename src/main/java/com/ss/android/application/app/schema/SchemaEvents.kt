/*
 * Lets a WebView hand links with a non-web scheme to the system as view intents, and sends events
 * to the page through the JS bridge. The event helper is set after construction, and the lifecycle
 * hooks are empty for subclasses to fill.
 */
package com.ss.android.application.app.schema

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.webkit.WebView
import com.bytedance.sdk.bridge.js.spec.JsEventSender
import com.ss.android.framework.hybird.WebViewClientDelegate
import com.ss.android.framework.statistic.asyncevent.StatsListener
import com.ss.android.framework.statistic.params.EventParamHelper
import org.json.JSONObject

/**
 * The page's link to the app: an address in an app schema (no web address) opens as an app
 * intent, and events go to the page through the JS bridge.
 */
open class SchemaEvents(val context: Context, val webView: WebView?, val statsListener: StatsListener?) : WebViewClientDelegate {
    var eventParamHelper: EventParamHelper? = null

    fun bindEventHelper(helper: EventParamHelper?) {
        eventParamHelper = helper
    }

    fun sendJsEvent(event: String, params: JSONObject?) = JsEventSender.sendEvent(event, params, webView)

    override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
        // A null url, or one without a scheme, stays in the WebView.
        val scheme = Uri.parse(url ?: return false).scheme ?: return false
        if (scheme in WEB_SCHEMES) return false
        return try {
            context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)).apply {
                // Starting an activity from a context that is not an activity needs a new task.
                if (context !is android.app.Activity) addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            })
            true
        } catch (e: Exception) {
            false
        }
    }

    open fun onResume() {}

    open fun onPause() {}

    open fun onDestroy() {}

    companion object {
        val WEB_SCHEMES = setOf("http", "https", "about", "javascript", "file", "data")
    }
}

/*
 * Binds a BuzzWebHandler that does nothing. It never claims a share request, resolves no intent
 * and builds no script, and its page and JavaScript callbacks are empty.
 */
package com.ss.android.webhandler

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.webkit.WebView
import com.bytedance.i18n.di.ServiceBinding
import com.ss.android.buzz.BuzzWebHandler
import com.ss.android.buzz.ug.share.Share2WhatsAppJsonParam

@ServiceBinding(BuzzWebHandler::class)
class NoOpBuzzWebHandler : BuzzWebHandler {
    /**
     * Returning false keeps every share model away from this handler.
     */
    override fun shouldHandle(model: Share2WhatsAppJsonParam, context: Context): Boolean = false
    override fun resolveIntent(context: Context?, uri: Uri): Intent? = null
    override fun buildScript(context: Context?, webView: WebView?, needCallback: Boolean): String? = null
    override fun onPageStarted(webView: WebView) {}
    override fun onJsMessage(webView: WebView, param: String) {}
    override fun onPageFinished(url: String, webView: WebView?) {}
}

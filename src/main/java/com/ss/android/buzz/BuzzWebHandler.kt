package com.ss.android.buzz

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.webkit.WebView
import com.ss.android.buzz.ug.share.Share2WhatsAppJsonParam

/**
 * The app's web pages: the intent that opens a "sslocal://webview" link, the user agent and page
 * callbacks of its WebViews, and the shares that a page asks for.
 */
interface BuzzWebHandler {
    /** Shares what the page asked for from the given context; false when it is not handled. */
    fun shouldHandle(model: Share2WhatsAppJsonParam, context: Context): Boolean

    fun share(model: Share2WhatsAppJsonParam, context: Context): Boolean = shouldHandle(model, context)

    /** The intent that opens the web page of the link, or null when there is none. */
    fun resolveIntent(context: Context?, uri: Uri): Intent?

    fun buildScript(context: Context?, webView: WebView?, needCallback: Boolean): String?

    fun onPageStarted(webView: WebView)

    fun onJsMessage(webView: WebView, param: String)

    fun onPageFinished(url: String, webView: WebView?)
}

/*
 * Builds and applies a browser page's web settings: from() makes a builder, hardwareAccelerated()
 * may turn hardware drawing off, and applyTo() writes every setting onto a web view.
 */
package com.ss.android.framework.hybird

import android.content.Context
import android.view.View
import android.webkit.WebSettings
import android.webkit.WebView

/** The web settings of a browser page: scripts, storage and zoom on, drawn in hardware unless turned off. */
class WebViewSettingsBuilder private constructor(val context: Context?) {
    private var hardwareAccelerated = true

    /**
     * Defaults to true and returns the builder, so it can be chained between from() and applyTo().
     */
    fun hardwareAccelerated(enabled: Boolean) = apply { hardwareAccelerated = enabled }

    fun applyTo(webView: WebView?) {
        webView ?: return
        webView.settings.apply {
            javaScriptEnabled = true
            domStorageEnabled = true
            databaseEnabled = true
            builtInZoomControls = true
            displayZoomControls = false
            useWideViewPort = true
            loadWithOverviewMode = true
            mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
        }
        // Only the off case touches the layer type; with true, the web view keeps its current
        // layer.
        if (!hardwareAccelerated) webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null)
    }

    companion object {
        @JvmStatic
        fun from(context: Context?) = WebViewSettingsBuilder(context)
    }
}

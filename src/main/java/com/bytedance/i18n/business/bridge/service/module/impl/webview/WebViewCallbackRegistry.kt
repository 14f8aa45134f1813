/*
 * Passes the page's view.* bridge calls on to one WebViewCallback that the browser page sets.
 * Until a callback is set, or after it is set to null, each call is dropped and does nothing.
 */
package com.bytedance.i18n.business.bridge.service.module.impl.webview

import com.bytedance.sdk.bridge.annotation.BridgeMethod
import com.bytedance.sdk.bridge.annotation.BridgeParam
import com.ss.android.buzz.browser.WebViewCallback

/** The page's calls about its own display, handed to the callback of the browser page that shows it. */
class WebViewCallbackRegistry {
    private var callback: WebViewCallback? = null

    /**
     * Replacing the callback sends later calls to the new one; passing null detaches the page.
     */
    fun setCallback(callback: WebViewCallback?) {
        this.callback = callback
    }

    @BridgeMethod("view.onPageExit")
    fun onPageExit() {
        callback?.onPageExit()
    }

    @BridgeMethod("view.setHeaderVisible")
    fun setHeaderVisible(@BridgeParam("visible") visible: Boolean) {
        callback?.setHeaderVisible(visible)
    }

    @BridgeMethod("view.setFooterVisible")
    fun setFooterVisible(@BridgeParam("visible") visible: Boolean) {
        callback?.setFooterVisible(visible)
    }

    @BridgeMethod("view.onPageFinished")
    fun onPageFinished(@BridgeParam("url") url: String?) {
        callback?.onPageFinished(url)
    }
}

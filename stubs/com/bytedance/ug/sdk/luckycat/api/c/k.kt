// Stand-in for the maker's reward-page SDK (LuckyCat), under the minified name its callers use:
// the host's registry of JS handlers for a reward page's web view.
package com.bytedance.ug.sdk.luckycat.api.c

import android.app.Activity
import android.webkit.WebView
import androidx.lifecycle.Lifecycle
import com.bytedance.ug.sdk.luckycat.impl.browser.callback.BridgeHandler
import com.bytedance.ug.sdk.luckycat.impl.browser.callback.JsCallback

interface k {
    /** Follows the page's lifecycle. */
    fun a(webView: WebView?, lifecycle: Lifecycle?)

    /** Puts the host's handlers, by method name, into the page's handler map. */
    fun a(activity: Activity?, webView: WebView?, bridgeHandlerMap: MutableMap<String, BridgeHandler>?, callback: JsCallback?)
}

package com.ss.android.framework.hybird

import com.ss.android.buzz.BuzzSettings

/** Whether the browser pages take their web view from the web view cache. */
object WebViewConfig {
    @JvmStatic
    fun useByteWebView(): Boolean = BuzzSettings.getByteWebViewEnabled().value
}

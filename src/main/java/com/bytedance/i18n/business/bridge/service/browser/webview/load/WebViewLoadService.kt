package com.bytedance.i18n.business.bridge.service.browser.webview.load

import androidx.lifecycle.Lifecycle
import com.bytedance.i18n.di.ServiceBinding

/** Watches how a page's web views load while its lifecycle lasts. */
interface WebViewLoadService {
    fun addLoadUrlWebViewListener(lifecycle: Lifecycle)
}

/** A plain stand-in for the web view load monitor: nothing is measured in this build. */
@ServiceBinding(WebViewLoadService::class)
class WebViewLoadServiceImpl : WebViewLoadService {
    override fun addLoadUrlWebViewListener(lifecycle: Lifecycle) {}
}

// Stand-in for the maker's reward-page SDK (LuckyCat): the host's configuration, built once and
// handed to LuckyCatApi.init.
package com.bytedance.ug.sdk.luckycat.api.config

import android.app.Activity
import android.content.Context
import android.webkit.WebView
import androidx.lifecycle.Lifecycle
import com.bytedance.ug.sdk.luckycat.api.c.c
import com.bytedance.ug.sdk.luckycat.api.c.k
import com.bytedance.ug.sdk.luckycat.api.c.l
import com.bytedance.ug.sdk.luckycat.api.delegate.AppInfoDelegate
import com.bytedance.ug.sdk.luckycat.api.delegate.ConfigDelegate
import com.bytedance.ug.sdk.luckycat.api.delegate.JsDelegate
import com.bytedance.ug.sdk.luckycat.api.delegate.LocaleDelegate
import com.bytedance.ug.sdk.luckycat.api.delegate.LuckyCatAdListener
import com.bytedance.ug.sdk.luckycat.api.delegate.LuckyCatShareListener
import com.bytedance.ug.sdk.luckycat.api.delegate.WebResourceDelegate
import com.bytedance.ug.sdk.luckycat.api.listener.LuckyCatNavListener
import com.bytedance.ug.sdk.luckycat.impl.browser.callback.BridgeHandler
import com.bytedance.ug.sdk.luckycat.impl.browser.callback.JsCallback
import org.json.JSONObject

class LuckyCatSdkConfig private constructor(builder: LuckyCatSdkConfigBuilder) {
    val accountConfig = builder.accountConfig
    val appConfig = builder.appConfig
    val eventListener = builder.eventListener
    val webResourceConfig = builder.webResourceConfig
    val localeProvider = builder.localeProvider
    val jsBridgeRegistry = builder.jsBridgeRegistry
    val urlConfig = builder.urlConfig
    val configManager = builder.configManager
    val uiFactory = builder.uiFactory
    val debug = builder.debug

    /** The delegates that the project's LuckyCatConfigManager reads. */
    fun toAppBuilder(): AppBuilder = AppBuilder()
        .setAppInfoDelegate(accountConfig)
        .setJsDelegate(eventListener)
        .setWebResourceDelegate(webResourceConfig)
        .setLocaleDelegate(localeProvider)
        .setViewDelegate(uiFactory)
        .setConfigDelegate(urlConfig?.let(::UrlConfigDelegate))
        .setWebViewDelegate(jsBridgeRegistry?.let(::BridgeRegistryDelegate))
        .setDebugMode(debug)

    /** The host's url config, as the addresses and requests that LuckyCatConfigManager reads. */
    private class UrlConfigDelegate(private val urls: l) : ConfigDelegate {
        override fun getUrlWhitelist(): List<String> = urls.d()
        override fun getHost(): String = urls.a()
        override fun getApiPath(): String = urls.b()
        override fun getAssetsPath(): String = urls.c()
        override fun wrapUrl(url: String?, taskUrl: Boolean): String = urls.a(url, taskUrl)
        override fun addCommonParams(params: MutableMap<String, String>?, tokenRequired: Boolean) = urls.a(params, tokenRequired)
        override fun processUrl(context: Context?, url: String?): String = urls.a(context, url)
        override fun getEncodedData(token: Int, url: String?): String = urls.a(token, url)
        override fun getEncodedDataWithBody(token: Int, url: String?, body: JSONObject?): String = urls.a(token, url, body)
    }

    /** The host's JS handler registry, as the web view delegate that LuckyCatConfigManager calls. */
    private class BridgeRegistryDelegate(private val registry: k) : LuckyCatAdListener {
        override fun attachWebView(activity: Activity?, webView: WebView?, handlers: MutableMap<String, BridgeHandler>?, callback: JsCallback?) =
            registry.a(activity, webView, handlers, callback)

        override fun bindLifecycle(webView: WebView?, lifecycle: Lifecycle?) = registry.a(webView, lifecycle)
    }

    class LuckyCatSdkConfigBuilder {
        internal var accountConfig: AppInfoDelegate? = null
        internal var appConfig: c? = null
        internal var eventListener: JsDelegate? = null
        internal var webResourceConfig: WebResourceDelegate? = null
        internal var localeProvider: LocaleDelegate? = null
        internal var jsBridgeRegistry: k? = null
        internal var urlConfig: l? = null
        internal var configManager: LuckyCatNavListener? = null
        internal var uiFactory: LuckyCatShareListener? = null
        internal var debug = false

        fun setAccountConfig(config: AppInfoDelegate) = apply { accountConfig = config }
        fun setAppConfig(config: c) = apply { appConfig = config }
        fun setEventListener(listener: JsDelegate) = apply { eventListener = listener }
        fun setWebResourceConfig(config: WebResourceDelegate) = apply { webResourceConfig = config }
        fun setLocaleProvider(provider: LocaleDelegate) = apply { localeProvider = provider }
        fun setJsBridgeRegistry(registry: k) = apply { jsBridgeRegistry = registry }
        fun setUrlConfig(config: l) = apply { urlConfig = config }
        fun setConfigManager(manager: LuckyCatNavListener) = apply { configManager = manager }
        fun setUiFactory(factory: LuckyCatShareListener) = apply { uiFactory = factory }
        fun setDebug(debug: Boolean) = apply { this.debug = debug }
        fun build() = LuckyCatSdkConfig(this)
    }
}

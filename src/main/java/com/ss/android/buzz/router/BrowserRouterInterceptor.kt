/*
 * A RouteHandler bound through ServiceBinding that opens http URLs, market links and webview
 * routes. handle picks one opener by checking in a set order: http first, then the market scheme,
 * then the webview host. Only when that opener reports success does it consume the bundle's
 * clear_cache flag. A market link falls back to the Play Store web page when no app resolves it. A
 * webview route either goes back through the router to a native URL or opens its url parameter.
 */
package com.ss.android.buzz.router

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import com.bytedance.i18n.browser.OpenWebParams
import com.bytedance.i18n.browser.impl.BrowserLauncher
import com.bytedance.i18n.business.framework.browser.api.cache.BrowserCacheHelper
import com.bytedance.i18n.di.ClassRegistry
import com.bytedance.i18n.di.ServiceBinding
import com.bytedance.i18n.router.RouteParam
import com.bytedance.i18n.router.openUrlWithCallback
import com.bytedance.i18n.router.service.RouteHandler
import com.bytedance.i18n.sdk.context.AppContextHolder
import com.bytedance.i18n.sdk.core.utils.string.StringUtils
import com.bytedance.i18n.sdk.core.utils.CoreUtils.UrlBuilder
import com.ss.android.framework.statistic.params.EventParamHelper

@ServiceBinding(value = RouteHandler::class)
class BrowserRouterInterceptor : RouteHandler {

    override fun canHandle(routeParam: RouteParam): Boolean {
        // Accepts the same three cases that handle checks, so every accepted route reaches one of
        // its branches.
        return UrlBuilder.isHttpUrl(routeParam.url) || "webview" == routeParam.host || "market" == routeParam.scheme
    }

    override fun handle(context: Context, routeParam: RouteParam): Boolean {
        val bundle = routeParam.bundle
        val handled: Boolean
        // Http wins: an http URL whose host is webview opens in the browser, not through
        // openNativeOrWeb.
        if (UrlBuilder.isHttpUrl(routeParam.url)) {
            handled = openInBrowser(context, routeParam.uri, bundle, routeParam.requestCode)
        } else if ("market" == routeParam.scheme) {
            handled = openInMarket(context, routeParam.uri, routeParam.bundle)
        } else if ("webview" == routeParam.host) {
            handled = openNativeOrWeb(context, routeParam.uri, routeParam.bundle)
        } else {
            handled = false
        }
        // A failed open leaves the clear_cache flag in the bundle.
        if (handled) {
            ClassRegistry.require(BrowserCacheHelper::class.java, 95, 1).forContext(context)
                .consumeFlag(bundle, "clear_cache")
        }
        return handled
    }

    private fun openInMarket(context: Context, uri: Uri, bundle: Bundle?): Boolean {
        val intent = Intent("android.intent.action.VIEW")
        intent.data = uri
        if (context !is Activity) {
            // Starting an activity from a non-Activity context needs NEW_TASK.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        val list = context.packageManager.queryIntentActivities(intent, 65536)
        if (list.isEmpty()) {
            // No app handles market links, so open the store page in the browser.
            val webUri = Uri.parse(
                uri.toString().replace("market://details?id=", "https://play.google.com/store/apps/details?id=", false)
            )
            return openInBrowser(context, webUri, bundle)
        }
        // Pins the Play Store app when it is listed. Otherwise no package is set and the system
        // resolves the intent.
        for (info in list) {
            if ("com.android.vending" == info.activityInfo.packageName) {
                intent.setPackage(info.activityInfo.packageName)
                break
            }
        }
        context.startActivity(intent)
        return true
    }

    private fun openNativeOrWeb(context: Context, uri: Uri, bundle: Bundle?): Boolean {
        var nativeUrl = ""
        try {
            val native = UrlBuilder.queryString(uri, "native", "")
            if (native != null) {
                nativeUrl = native
            }
            // A missing andr_version defaults to the current version code, so the check passes.
            // andr_version=500 on version 480 skips native and falls back to the url parameter.
            if (!TextUtils.isEmpty(nativeUrl) && UrlBuilder.getInt(
                    uri, "andr_version", AppContextHolder.instance().versionCode()
                ) <= AppContextHolder.instance().versionCode()
            ) {
                return openUrlWithCallback(nativeUrl, context) { putAll(bundle) }
            }
            val queryParameter = uri.getQueryParameter("url")
            if (StringUtils.isEmpty(queryParameter)) {
                return false
            }
            val url = queryParameter ?: return false
            if (!UrlBuilder.isHttpUrl(url)) {
                // A non-http url goes back through the router with the bundle extras.
                return openUrlWithCallback(url, context) { putAll(bundle) }
            }
            val urlUri = Uri.parse(url).buildUpon().build()
            openInBrowser(context, urlUri, bundle)
            return true
        } catch (e: Exception) {
            return false
        }
    }

    /**
     * Always returns true. A null requestCode becomes -1, and the page uses the web title and the
     * bundle's parameters.
     */
    private fun openInBrowser(context: Context, uri: Uri, bundle: Bundle?, requestCode: Int? = null): Boolean {
        BrowserLauncher.openWeb(
            context,
            uri.toString(),
            EventParamHelper(bundle, null, BrowserRouterInterceptor::class.java.name),
            requestCode ?: -1
        ) { params: OpenWebParams ->
            params.useWebTitle = true
            params.applyBundleParams(bundle)
        }
        return true
    }
}

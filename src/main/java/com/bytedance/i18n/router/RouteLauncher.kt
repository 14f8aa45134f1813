/*
 * Top-level entry points that wrap a URL and a Bundle into a RouteParam and pass it to
 * RouterFacade, which either routes it or only resolves an Intent. Most helpers create a fresh
 * Bundle and let an optional callback fill it. The callback gets that bundle both as receiver and
 * as argument. A missing context falls back to RouterFacade.appContext.
 */
package com.bytedance.i18n.router

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.bytedance.i18n.router.service.RouterFacade

fun openUrl(openUrl: String, bundle: Bundle) = openUrlWithBundle(openUrl, null, bundle)

fun openUrlSimple(openUrl: String) = openUrlWithCallback(openUrl, null, {})
fun openUrlInContext(openUrl: String, context: Context?) = openUrlWithCallback(openUrl, context, {})
fun openUrlWithBundle(
    openUrl: String,
    context: Context?,
    bundle: Bundle?
): Boolean {
    // A null context uses the app context, and that getter throws IllegalStateException when the
    // provider has none.
    val appContext = context ?: RouterFacade.appContext
    return RouterFacade.route(
        appContext,
        RouteParam(openUrl, bundle ?: Bundle())
    )
}

fun openUrlWithCallback(
    openUrl: String,
    context: Context? = null,
    bdlCb: (Bundle.(Bundle) -> Unit)? = null
): Boolean {
    val bdl = Bundle().also { bdlCb?.invoke(it, it) }
    val appContext = context ?: RouterFacade.appContext
    return RouterFacade.route(
        appContext,
        RouteParam(openUrl, bdl)
    )
}

fun openUrlForResult(
    activity: Activity,
    openUrl: String,
    requestCode: Int,
    bdlCb: (Bundle.(Bundle) -> Unit)?
): Boolean {
    // A non-null requestCode makes RouteServiceImpl.open take its request-code branch.
    val bdl = Bundle().also { bdlCb?.invoke(it, it) }
    return RouterFacade.route(
        activity,
        RouteParam(openUrl, bdl, requestCode)
    )
}

fun startUrlForResult(
    openUrl: String,
    activity: Activity,
    requestCode: Int,
    options: Bundle? = null,
    intentMaker: (Bundle.(bdl: Bundle) -> Unit)? = null
) {
    // This goes through buildIntent and never through RouterFacade.route, so neither preProcess
    // nor any RouteHandler runs before the activity starts the resolved Intent.
    activity.startActivityForResult(buildIntent(openUrl, activity, intentMaker), requestCode, options)
}

fun buildIntent(
    openUrl: String,
    context: Context? = null,
    bdlCb: (Bundle.(Bundle) -> Unit)? = null,
): Intent {
    val bdl = Bundle().also { bdlCb?.invoke(it, it) }
    return RouterFacade.resolveIntent(context,
        RouteParam(openUrl, bdl)
    )
}

fun dispatchRoute(
    context: Context,
    routeParam: RouteParam
) : Boolean = RouterFacade.route(context, routeParam)

/*
 * Reopens the KOL explore center route with its direction_tab and enter_from query values carried
 * as bundle extras instead of in the URL.
 */
package com.ss.android.buzz.follow.router

import android.content.Context
import com.bytedance.i18n.di.ServiceBinding
import com.bytedance.i18n.router.RouteParam
import com.bytedance.i18n.router.openUrlWithCallback
import com.bytedance.i18n.router.service.RouteHandler

@ServiceBinding(RouteHandler::class)
class KolExploreCenterRouteHandler : RouteHandler {
    override fun canHandle(routeParam: RouteParam): Boolean {
        // Needs an exact match on host2, unlike a contains check on the whole URL.
        return routeParam.host2 == "//buzz/kol_explore_center_v2"
    }

    override fun handle(context: Context, routeParam: RouteParam): Boolean {
        val uri = routeParam.uri
        // A missing parameter is read as null and put into the bundle as null.
        val tab = uri.getQueryParameter("direction_tab")
        val enterFrom = uri.getQueryParameter("enter_from")

        // Forward the query parameters as bundle extras of the target page
        "//buzz/kol_explore_center_v2".openUrlWithCallback(context) {
            putString("direction_tab", tab)
            putString("enter_from", enterFrom)
        }
        // Reports the route as handled whatever the open call does.
        return true
    }

    companion object {
    }
}

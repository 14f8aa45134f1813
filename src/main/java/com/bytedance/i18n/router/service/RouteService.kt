package com.bytedance.i18n.router.service

import android.content.Context
import android.content.Intent
import com.bytedance.i18n.router.RouteParam

/** The app's own way of opening a route, after the bound RouteHandlers have passed on it. */
interface RouteService {
    /** Takes what the route's parameters carry into its bundle, before any handler sees it. */
    fun preProcess(routeParam: RouteParam)

    fun resolveIntent(context: Context?, routeParam: RouteParam): Intent

    /** Opens the page of the route; false where nothing opened. */
    fun open(context: Context?, routeParam: RouteParam): Boolean
}

package com.bytedance.i18n.router.service

import android.content.Context
import com.bytedance.i18n.router.RouteParam

/** Opens the routes it knows; RouterFacade asks each bound handler in turn. */
interface RouteHandler {
    fun canHandle(routeParam: RouteParam): Boolean

    /** Opens the route; false lets the next handler try. */
    fun handle(context: Context, routeParam: RouteParam): Boolean
}

/*
 * Claims each route whose scheme starts with sslocal, and writes "//" plus its host and path into
 * the route bundle under page_animation_key, the same form PageAnimationManager matches; handle
 * then returns false.
 */
package com.bytedance.i18n.business.animation.page

import android.content.Context
import com.bytedance.i18n.di.ServiceBinding
import com.bytedance.i18n.router.RouteParam
import com.bytedance.i18n.router.service.RouteHandler

@ServiceBinding(RouteHandler::class)
class PageAnimationRouteHandler : RouteHandler {
    override fun canHandle(routeParam: RouteParam): Boolean {
        return routeParam.scheme.startsWith("sslocal")
    }

    override fun handle(context: Context, routeParam: RouteParam): Boolean {
        routeParam.bundle.putString(
            "page_animation_key",
            "//${routeParam.host}${routeParam.path}"
        )
        return false
    }
}

/*
 * Default RouteService. preProcess delegates to ParamExtractor. resolveIntent and open both build
 * a router from the URL string, each query parameter and the bundle, and then call it.
 */
package com.bytedance.i18n.router.service

import android.content.Context
import android.content.Intent
import com.bytedance.i18n.di.ServiceBinding
import com.bytedance.i18n.router.RouteParam
import com.bytedance.i18n.sdk.context.AppContextHolder
import com.bytedance.router.g
import com.bytedance.router.h

@ServiceBinding(RouteService::class)
class RouteServiceImpl : RouteService {
    override fun preProcess(routeParam: RouteParam) {
        ParamExtractor.extractParams(routeParam)
    }

    override fun resolveIntent(context: Context?, routeParam: RouteParam): Intent {
        // A null result becomes an empty Intent, so callers always receive an Intent.
        return createSmartRouter(context, routeParam).b() ?: Intent()
    }

    override fun open(
        context: Context?,
        routeParam: RouteParam
    ) = try {
        val requestCode = routeParam.requestCode
        if (requestCode == null) {
            createSmartRouter(context, routeParam).a()
        } else {
            createSmartRouter(context, routeParam).a(requestCode)
        }
        true
    } catch (e: Exception) {
        false
    }

    private fun createSmartRouter(context: Context?, routeParam: RouteParam): g {
        val router = h.a(
            context ?: AppContextHolder.getInstance().getContext(),
            routeParam.uri.toString()
        )
        routeParam.uri.queryParameterNames.forEach {
            // queryParameterNames lists each name once and getQueryParameter returns the first
            // value, so a=1&a=2 passes a with 1 only.
            router.a(it, routeParam.uri.getQueryParameter(it))
        }
        router.a(routeParam.bundle)
        return router
    }
}

/*
 * Handles router requests whose host2 is lynx by opening them through the router builder, with the
 * URI query parameters, the route bundle and an open timestamp. If the Lynx template registry has
 * not loaded yet, it registers a callback that reports how long loading took and whether it
 * succeeded. It does not wait for that callback, so the route is opened straight away in either
 * case.
 */
package com.bytedance.i18n.lynx.impl

import android.content.Context
import com.bytedance.i18n.di.ClassRegistry
import com.bytedance.i18n.di.ServiceBinding
import com.bytedance.i18n.lynx.impl.event.LynxLoadEvent
import com.bytedance.i18n.router.RouteParam
import com.bytedance.i18n.router.service.RouteHandler
import com.bytedance.i18n.sdk.context.AppContextHolder
import com.bytedance.i18n.sdk.core.utils.LogLevel
import com.bytedance.i18n.sdk.core.utils.log.LogUtils
import com.bytedance.i18n.sdk.lynx.template.LynxTemplateCallback
import com.bytedance.i18n.sdk.lynx.template.LynxTemplateRegistry
import com.bytedance.router.h
import com.ss.android.framework.statistic.asyncevent.AsyncEventDispatcher

@ServiceBinding(RouteHandler::class)
class LynxRouteInterceptor : RouteHandler {
    /**
     * Any exception while building or opening the route is logged and turned into false, so handle
     * reports failure instead of throwing.
     */
    private fun openLynxRoute(routeParam: RouteParam): Boolean {
        return try {
            val builder =  h.a(AppContextHolder.getInstance().getContext(), routeParam.uri.toString())
            // Every query parameter is added again by name; for a name that repeats,
            // getQueryParameter returns only the first value.
            routeParam.uri.queryParameterNames.forEach {
                builder.a(it, routeParam.uri.getQueryParameter(it))
            }

            builder.a(routeParam.bundle)
            // open_time is the current wall-clock time in milliseconds and is added after the
            // bundle.
            builder.a("open_time", System.currentTimeMillis())
            builder.a()
            true
        } catch (e: Exception) {
            LogUtils.log(LogLevel.ERROR, e, message = null)
            false
        }
    }

    override fun canHandle(routeParam: RouteParam): Boolean {
        return routeParam.host2 == "lynx"
    }

    override fun handle(context: Context, routeParam: RouteParam): Boolean {
        // isLoaded is checked once, and the callback is added only when loading has not finished.
        // Load timing is therefore tracked only for routes that arrive before loading ends.
        if (!ClassRegistry.require(LynxTemplateRegistry::class.java, 665, 1).isLoaded) {
            // startTime is taken when the route arrives, so the reported duration runs from
            // arrival to load completion. For example, a load that ends 1200 ms after arrival
            // reports 1200.
            val startTime = System.currentTimeMillis()
            ClassRegistry.require(LynxTemplateRegistry::class.java, 665, 1).addCallback(object :
                LynxTemplateCallback {
                override fun onSuccess() {
                    val costTime = System.currentTimeMillis() - startTime
                    trackRouteEvent("router", costTime, true)
                }

                // The failure message is not forwarded, so trackRouteEvent gets its empty default.
                override fun onFailure(message: String) {
                    val costTime = System.currentTimeMillis() - startTime
                    trackRouteEvent("router", costTime, false)
                }
            })
        }
        // The route opens here without waiting for the load callback.
        return openLynxRoute(routeParam)
    }


    /**
     * Builds a LynxLoadEvent with the scene, the success flag, the duration in ms and the error
     * text, then dispatches it asynchronously.
     */
    private fun trackRouteEvent(eventName: String, costTime: Long, result: Boolean, msg: String = "") {
        val item = LynxLoadEvent()
        item.setScene(eventName)
        item.setSuccess(result)
        item.setDuration(costTime)
        item.setErrorMsg(msg)
        AsyncEventDispatcher.dispatch(item)
    }

}

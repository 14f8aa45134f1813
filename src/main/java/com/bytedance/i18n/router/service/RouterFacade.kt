/*
 * Central dispatcher that looks up its services in ClassRegistry on every call. route runs
 * preProcess first, so handlers see the extracted bundle. The first handler whose canHandle and
 * handle both return true claims the request. If none does, route falls back to open.
 */
package com.bytedance.i18n.router.service

import android.content.Context
import android.content.Intent
import com.bytedance.i18n.di.ClassRegistry
import com.bytedance.i18n.router.RouteParam
import com.bytedance.i18n.router.context.AppContextProvider

object RouterFacade {
    fun route(context: Context, routeParam: RouteParam): Boolean {
        // 预处理参数
        ClassRegistry.require(RouteService::class.java, 574, 1).preProcess(routeParam)
        // 自定义Handler拦截
        ClassRegistry.iterator(RouteHandler::class.java, 60, 27).forEach {
            // A handler that matches but returns false from handle lets later handlers and open
            // still run.
            if (it.canHandle(routeParam) && it.handle(context, routeParam)) {
                return true
            }
        }
        // 通用操作：打开url
        return ClassRegistry.require(RouteService::class.java, 574, 1).open(context, routeParam)
    }

    fun resolveIntent(context: Context?, routeParam: RouteParam): Intent {
        return ClassRegistry.require(RouteService::class.java, 574, 1).resolveIntent(context, routeParam)
    }

    val appContext: Context
        get() = ClassRegistry.require(AppContextProvider::class.java, 573, 1).getAppContext() ?: error("context is null.")

    fun appContext(): Context = appContext

    fun getDefaultContext(): Context = appContext
}

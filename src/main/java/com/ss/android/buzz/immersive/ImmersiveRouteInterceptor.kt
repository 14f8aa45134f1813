/*
 * Route handler that claims buzz/immersive and buzz/immersive_vertical links and opens the
 * immersive feed through ImmersiveNavigator. canHandle and openImmersiveFeed both compare the
 * joined host2 and path2: the first string selects the horizontal layout and any other accepted
 * route the vertical one. handle reports success only if opening the feed completes without
 * throwing.
 */
package com.ss.android.buzz.immersive

import android.content.Context
import com.bytedance.i18n.di.ClassRegistry
import com.bytedance.i18n.di.ServiceBinding
import com.bytedance.i18n.router.RouteParam
import com.bytedance.i18n.router.service.RouteHandler
import com.ss.android.buzz.immersive.service.ImmersiveNavigator
import com.ss.android.framework.statistic.params.EventParamHelper

@ServiceBinding(RouteHandler::class)
class ImmersiveRouteInterceptor : RouteHandler {
    override fun canHandle(routeParam: RouteParam): Boolean {
        // host2 and path2 are joined without a separator, so together they must spell exactly one
        // of these two strings.
        return routeParam.host2 + routeParam.path2 == "buzz/immersive" || routeParam.host2 + routeParam.path2 == "buzz/immersive_vertical"
    }

    /**
     * Any exception from parsing the query or from navigation is swallowed and reported as false,
     * so the router treats the link as unhandled.
     */
    override fun handle(context: Context, routeParam: RouteParam): Boolean {
        try {
            openImmersiveFeed(context, routeParam)
            return true
        } catch (e: Exception) {
        }
        return false
    }

    private fun openImmersiveFeed(context: Context, routeParam: RouteParam) {
        // A missing group_id becomes 0, while a non-numeric one makes toLong throw, which ends in
        // handle's catch; user_id below behaves the same way.
        val groupId = routeParam.uri.getQueryParameter("group_id")?.toLong() ?: 0L
        // When category_id is missing, the fixed value "391" is used.
        val categoryId = routeParam.uri.getQueryParameter("category_id") ?: "391"
        val fromNotification = routeParam.bundle.getBoolean("from_notification", false)
        val userId = routeParam.uri.getQueryParameter("user_id")?.toLong() ?: 0L
        val type = if (routeParam.host2 + routeParam.path2 == "buzz/immersive") "horizontal" else "vertical"

        ClassRegistry.require(ImmersiveNavigator::class.java, 166, 2)
            .open(
                context, type, true, groupId, groupId, categoryId, null,
                EventParamHelper(routeParam.bundle, null, ImmersiveRouteInterceptor::class.java.name), { it.run {
                    putBoolean("from_push", fromNotification)
                    // Stored as text, so a missing user id arrives as "0".
                    putString("user_id", userId.toString())
                    // 竖版沉浸页允许滑动到个人页
                    putBoolean("vertical_immersive_swipe_to_profile_enable", true)
                    // feed无限刷新
                    putBoolean("is_immersive_auto_refresh", true)
                    // feed加载禁用
                    putBoolean("load_more_enable", false)

                    // extra_data carries the group id as a Long, 0 when the link has none.
                    putLong("extra_data", groupId)

                    putBoolean("extra_action", false)

                    for (name in routeParam.uri.queryParameterNames) {
                        putString(name, routeParam.uri.getQueryParameter(name))
                    }
                } }
            )
    }

    companion object
}

/*
 * Routes any URL containing the follow-request path to the sub-notification page, passing the
 * original bundle along.
 */
package com.ss.android.buzz.follow.router

import android.content.Context
import com.bytedance.i18n.di.ServiceBinding
import com.bytedance.i18n.router.RouteParam
import com.bytedance.i18n.router.openUrlWithBundle
import com.bytedance.i18n.router.service.RouteHandler

@ServiceBinding(RouteHandler::class)
class FollowRequestRouteHandler : RouteHandler {
    /**
     * Matches the path anywhere in the URL, not only as its host.
     */
    override fun canHandle(routeParam: RouteParam) =
        routeParam.url.contains("//buzz/follow_request")

    // Follow requests are shown on the sub-notification page
    override fun handle(context: Context, routeParam: RouteParam): Boolean {
        // Only the path text is swapped, the rest of the URL stays, and the opener's result is
        // returned as the handled flag.
        return routeParam.url.replace(
            "//buzz/follow_request",
            "//buzz/sub_notification?type=6"
        ).openUrlWithBundle(context = context, bundle = routeParam.bundle)
    }
}

/*
 * Handles routes whose host2 is notification_detail. It reads msg_type, msg_id, title and anon_cnt
 * from the URI and opens the interact-users page route with them.
 */
package com.ss.android.buzz.notificationinteract.router

import android.content.Context
import com.bytedance.i18n.business.framework.core.event.source.SourceParamsHelper
import com.bytedance.i18n.di.ServiceBinding
import com.bytedance.i18n.router.RouteParam
import com.bytedance.i18n.router.service.RouteHandler
import com.bytedance.i18n.sdk.core.utils.CoreUtils
import com.bytedance.router.Router
import com.ss.android.framework.statistic.params.EventParamHelper

@ServiceBinding(value = RouteHandler::class)
class NotificationInteractRouteInterceptor : RouteHandler {
    override fun canHandle(routeParam: RouteParam) =
        routeParam.host2 == "notification_detail"

    override fun handle(context: Context, routeParam: RouteParam): Boolean {
        val sourceParams =
            EventParamHelper(
                routeParam.bundle,
                null,
                NotificationInteractRouteInterceptor::class.java.name
            )

        val uri = routeParam.uri
        // Absent parameters default to -1 for the numbers and to an empty title, and are forwarded
        // unchanged.
        val msgType = CoreUtils.getInt(uri, "msg_type", -1)
        val msgId = CoreUtils.getLong(uri, "msg_id", -1L)
        val title = CoreUtils.getString(uri, "title", "")
        val anonCnt = CoreUtils.getInt(uri, "anon_cnt", -1)

        // Source statistics are written into the incoming route bundle, tagged with this class
        // name.
        SourceParamsHelper.putSourceParams(routeParam.bundle, sourceParams, null)

        Router.from(context, "//buzz/notification_interact_users")
            .withInt("msg_type", msgType)
            .withLong("msg_id", msgId)
            .withString("title", title)
            .withInt("anon_cnt", anonCnt)
            .open()
        // Returns true unconditionally after calling open.
        return true
    }
}

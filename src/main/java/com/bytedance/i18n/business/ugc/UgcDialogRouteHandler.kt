/*
 * Routes links whose host is show_ugc_dialog into the UGC publish flow. canHandle matches the
 * host, handle passes the link's Uri to openUgcDialog and reports the route as handled, and
 * openUgcDialog reads enter_from and calls PublishRouter.publish inside a coroutine. Only a
 * FragmentActivity context leads to publish.
 */
package com.bytedance.i18n.business.ugc

import android.content.Context
import android.net.Uri
import androidx.fragment.app.FragmentActivity
import com.bytedance.i18n.di.ClassRegistry
import com.bytedance.i18n.di.ServiceBinding
import com.bytedance.i18n.router.RouteParam
import com.bytedance.i18n.router.service.RouteHandler
import com.bytedance.i18n.sdk.core.thread.ThreadPools
import com.bytedance.i18n.ugc.router.publish.PublishRouter
import com.bytedance.i18n.ugc.router.publish.RouterParams
import com.ss.android.article.ugc.bean.UgcTraceParams
import com.ss.android.framework.statistic.params.EventParamHelper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

@ServiceBinding(service = RouteHandler::class)
class UgcDialogRouteHandler : RouteHandler {

    override fun canHandle(routeParam: RouteParam): Boolean {
        return routeParam.host == "show_ugc_dialog"
    }

    override fun handle(context: Context, routeParam: RouteParam): Boolean {
        openUgcDialog(context, routeParam.uri)
        // Returns true even when the context is not a FragmentActivity and nothing opens, so the
        // router treats the link as consumed either way.
        return true
    }

    private fun openUgcDialog(context: Context, uri: Uri) {
        if (context is FragmentActivity) {
            // Each call creates a new scope on the ThreadPools dispatcher, and nothing keeps or
            // cancels it.
            CoroutineScope(ThreadPools.dispatcher()).launch {
                // Null when the parameter is absent and empty for a bare "enter_from=", and the
                // fallback below covers both.
                val enterFrom = uri.getQueryParameter("enter_from")
                val publish = ClassRegistry.require(PublishRouter::class.java, 412, 2)
                publish.publish(
                    context,
                    traceParams = UgcTraceParams(
                        // falls back to a fixed source when the link carries no enter_from
                        enterFrom = if (enterFrom.isNullOrEmpty()) "z_lucky_cat" else enterFrom
                    ),
                    eventParamHelper = EventParamHelper(null, "UgcRouterHandler"),
                    convertParams = RouterParams()
                )
            }

        }
    }
}

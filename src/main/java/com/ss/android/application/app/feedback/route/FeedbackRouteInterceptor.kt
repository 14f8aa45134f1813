/*
 * Handles router requests whose second host is feedback or feedback_detail. The feedback host
 * opens the screen from the feedback manager's intent with event parameters attached. The
 * feedback_detail host routes to the my-feedback page with fixed push and app key parameters. As a
 * bound RouteHandler, canHandle picks these hosts and handle then opens the matching screen.
 */
package com.ss.android.application.app.feedback.route

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.bytedance.i18n.business.framework.core.event.helper.EventParamIntentHelper
import com.bytedance.i18n.di.ServiceBinding
import com.bytedance.i18n.router.RouteParam
import com.bytedance.i18n.router.service.RouteHandler
import com.bytedance.router.Router
import com.ss.android.framework.statistic.params.EventParamHelper

@ServiceBinding(RouteHandler::class)
class FeedbackRouteInterceptor : RouteHandler {
    override fun canHandle(routeParam: RouteParam): Boolean {
        return "feedback_detail" == routeParam.host2 || "feedback" == routeParam.host2
    }

    private fun buildFeedbackIntent(
        context: Context,
        params: Bundle?
    ): Intent? =
        com.ss.android.application.app.feedback.FeedbackManager.getInstance().getFeedbackIntent(context)?.apply {
            putExtra("my_option_only", true)
            putExtra("key_appkey", "FEEDBACK_APP_KEY")
            // The flag is copied only when the route bundle holds it as true; a null bundle or a
            // false value leaves it unset.
            if (params?.getBoolean("from_notification", false) == true) {
                putExtra("from_notification", true)
            }
        }

    override fun handle(
        context: Context,
        routeParam: RouteParam
    ): Boolean {
        val eventParamHelper =
            EventParamHelper(routeParam.bundle, null, FeedbackRouteInterceptor::class.java.name)

        if ("feedback" == routeParam.host2) {
            // If the feedback manager gives no intent, nothing starts and no event parameters are
            // attached.
            buildFeedbackIntent(context, routeParam.bundle)?.run {
                // Parameters go on the intent before startActivity so the opened screen receives
                // them.
                EventParamIntentHelper.attachEventParams(routeParam.bundle, eventParamHelper, this)
                context.startActivity(this)
            }
        } else if ("feedback_detail" == routeParam.host2) {
            Router.buildRoute(context, "//topbuzz/myfeedback")
                .withParam("enter_feedback_position", "push")
                .withParam("key_appkey", "FEEDBACK_APP_KEY")
                .open()
        }
        // Returns true for both hosts, so the route counts as handled even when no screen opened.
        return true
    }
}

/*
 * Routes the //buzz/trends/widget_guide link to PinTrendsWidgetGuideActivity, passing the route
 * bundle along as intent extras. ServiceBinding registers it as a RouteHandler. canHandle matches
 * the host plus path, and handle starts the activity from an activity whenever one is available.
 */
package com.bytedance.i18n.business.trends.widget.guide.view

import android.app.Activity
import android.content.Context
import android.content.Intent
import com.bytedance.i18n.di.ServiceBinding
import com.bytedance.i18n.router.RouteParam
import com.bytedance.i18n.router.service.RouteHandler
import com.bytedance.i18n.sdk.activitystack.ActivityStack

@ServiceBinding(RouteHandler::class)
class PinTrendsWidgetGuideRouteHandler : RouteHandler {

    override fun canHandle(routeParam: RouteParam): Boolean {
        // Scheme and query are ignored: host "buzz" with path "/trends/widget_guide" gives
        // "//buzz/trends/widget_guide", which matches.
        val uri = "//${routeParam.uri.getHost()}${routeParam.uri.getPath()}"
        return uri == "//buzz/trends/widget_guide"
    }

    override fun handle(context: Context, routeParam: RouteParam): Boolean {
        // Prefers the caller when it is an Activity, otherwise the top valid activity on the
        // stack.
        val activity = (context as? Activity) ?: ActivityStack.getTopValidActivity()
        val intent = Intent(
            activity ?: context,
            PinTrendsWidgetGuideActivity::class.java
        ).apply {
            putExtras(routeParam.bundle)
        }
        if (activity != null) {
            activity!!.startActivity(intent)
        } else {
            // With no activity, the app's launch intent is started together with the guide, so the
            // guide opens on top of the launcher activity.
            context.startActivities(
                arrayOf(
                    context.packageManager.getLaunchIntentForPackage(context.packageName),
                    intent
                )
            )
        }
        // Always reports the route as handled.
        return true
    }
}

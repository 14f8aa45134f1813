/*
 * Sends in-app links whose host2 is "insights" to a web page. canHandle checks the host2 value.
 * handle takes the target from the link's "url" query parameter, or uses a fixed insights address
 * when that parameter is absent. It reads a "title" parameter from that target and makes sure the
 * address carries enter_from. It then opens the page through BrowserService with "data_assistant"
 * tracking.
 */
package com.ss.android.buzz.mine.router

import android.content.Context
import android.net.Uri
import com.bytedance.i18n.browser.OpenWebParams
import com.bytedance.i18n.browser.service.BrowserService
import com.bytedance.i18n.di.ClassRegistry
import com.bytedance.i18n.di.ServiceBinding
import com.bytedance.i18n.router.RouteParam
import com.bytedance.i18n.router.service.RouteHandler
import com.ss.android.framework.statistic.params.EventParamHelper

@ServiceBinding(value = RouteHandler::class)
class InsightsRouteHandler : RouteHandler {

    override fun canHandle(routeParam: RouteParam): Boolean {
        return "insights" == routeParam.host2
    }

    private fun appendEnterFrom(url: String): String {
        val destUrl = StringBuilder().apply {
            append(url)
        }
        // This is a substring test on the whole address, so "enter_from" anywhere in it skips the
        // append. For example, "a/x" becomes "a/x?enter_from=local" and "a/x?y=1" becomes
        // "a/x?y=1&enter_from=local".
        if (!destUrl.contains("enter_from")) {
            val questionMarkIndex = destUrl.indexOf('?')
            if (questionMarkIndex < 0) {
                destUrl.append("?")
            } else {
                destUrl.append("&")
            }
            destUrl.append("enter_from=local")
        }

        return destUrl.toString()
    }

    override fun handle(context: Context, routeParam: RouteParam): Boolean {
        val uri = routeParam.uri
        val url = uri.getQueryParameter("url") ?: "https://m.app.example/app/insights/overview"

        // The title comes from the target address, not from the route link, and is null when the
        // address has none.
        val title = Uri.parse(url).getQueryParameter("title")

        val trackParams = EventParamHelper(null, "mart")
            .apply {
                addParam("data_assistant", "data_assistant")
            }

        ClassRegistry.require(BrowserService::class.java, 361, 1).openWebPage(context, appendEnterFrom(url), trackParams) {
            this.title = title
            hideShadowLine = true
            moreBtnIconConfig = OpenWebParams.ButtonConfig.createDefault()
        }
        return true
    }

}

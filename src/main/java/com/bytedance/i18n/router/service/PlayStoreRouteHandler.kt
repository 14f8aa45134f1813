/*
 * Route handler that sends app-store URLs to CoreUtils.appHelper.openAppStore. It passes the
 * package_name query value, or an empty string when that value is absent.
 */
package com.bytedance.i18n.router.service

import android.content.Context
import com.bytedance.i18n.business.framework.legacy.service.config.AndroidGoPreInstallConfig
import com.bytedance.i18n.di.ClassRegistry
import com.bytedance.i18n.di.ServiceBinding
import com.bytedance.i18n.router.RouteParam
import com.bytedance.i18n.sdk.core.utils.CoreUtils
import com.bytedance.i18n.sdk.core.utils.string.StringUtils

@ServiceBinding(RouteHandler::class)
class PlayStoreRouteHandler : RouteHandler {
    private fun isInternalScheme(scheme: String): Boolean {
        if (StringUtils.isEmpty(scheme)) {
            return false
        }
        if ("sslocal" == scheme) {
            return true
        }
        val snssdk = snssdkScheme
        return !StringUtils.isEmpty(snssdk) && snssdk == scheme
    }

    override fun canHandle(routeParam: RouteParam) =
        isInternalScheme(routeParam.scheme2) && routeParam.host2 == "gp" ||
                routeParam.scheme2.startsWith("gp")

    override fun handle(context: Context, routeParam: RouteParam): Boolean {
        val packageName = CoreUtils.uriHelper.getQueryParameter(routeParam.uri, "package_name", "")
        CoreUtils.appHelper.openAppStore(context, packageName)
        // Always true, so RouterFacade.route stops here and never calls open.
        return true
    }

    /**
     * This is rebuilt on each read. The !! throws NullPointerException when no config is
     * registered.
     */
    private val snssdkScheme: String
        get() = "snssdk" + ClassRegistry.get(AndroidGoPreInstallConfig::class.java, 74, 1)!!.getSchemeSuffix()
}

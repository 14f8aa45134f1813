/*
 * Routes URLs that contain "//buzz/topic/hotwords" to the Lynx trends page. canHandle matches the
 * path only. handle opens the page only when the URL has no "anchor_id" and the trends feature is
 * on. It builds the "//lynx" route from the "trends" scene's ids plus the caller's bundle.
 */
package com.bytedance.i18n.business.trends.service

import android.content.Context
import com.bytedance.i18n.business.trends.service.config.TrendsFeature
import com.bytedance.i18n.di.ClassRegistry
import com.bytedance.i18n.di.ServiceBinding
import com.bytedance.i18n.lynx.service.scene.LynxSceneRegistry
import com.bytedance.i18n.router.RouteParam
import com.bytedance.i18n.router.openUrlWithCallback
import com.bytedance.i18n.router.service.RouteHandler

@ServiceBinding(RouteHandler::class)
class TrendsRouteHandler : RouteHandler {
  override fun canHandle(routeParam: RouteParam): Boolean {
    // A plain substring test, so any URL that contains this text is accepted, whatever its scheme
    // or host.
    return routeParam.url.contains("//buzz/topic/hotwords")
  }

  override fun handle(context: Context, routeParam: RouteParam): Boolean {
    var handled = false
    // URLs that carry anchor_id are left unhandled, and false is returned.
    if (!routeParam.url.contains("anchor_id") && TrendsFeature.isTrendsEnabled()) {
      val scene = ClassRegistry.require(LynxSceneRegistry::class.java, 651, 2).getScene("trends")
      handled = openUrlWithCallback("//lynx") {
        putString("package_id", scene?.getPackageId())
        putString("card_id", scene?.getCardId())
        putString("api_path", scene?.getApiPath())
        putBoolean("hide_bar", true)
        putBoolean("use_full_screen", true)
        // The caller's extras are added after the fixed keys, so they override package_id,
        // card_id, api_path, hide_bar and use_full_screen; statusbar_color is put last and always
        // keeps this value.
        putAll(routeParam.bundle)
        putString("statusbar_color", "")
      }
    }

    return handled
  }
}

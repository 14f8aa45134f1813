/*
 * Preloads the trends page in the background when the launch settings allow it. The work runs in a
 * coroutine on the shared thread pool's context. If the Android Go config is enabled, it waits for
 * the configured delay first. When the trends feature is on and the "trends" Lynx scene is
 * enabled, reportPreload hands the scene's ids to LynxPreloadService; otherwise it calls
 * PKTrendsService.openTrends.
 */
package com.bytedance.i18n.business.trends.service

import androidx.appcompat.app.AppCompatActivity
import com.bytedance.i18n.business.helo.entrance.handler.HeloPreloadHandler
import com.bytedance.i18n.business.trends.service.config.TrendsFeature
import com.bytedance.i18n.business.trends.settings.ITrendsLaunchSettings
import com.bytedance.i18n.common.settings.accessors.obtainSettings
import com.bytedance.i18n.di.ClassRegistry
import com.bytedance.i18n.di.ServiceBinding
import com.bytedance.i18n.lynx.service.preload.LynxPreloadService
import com.bytedance.i18n.lynx.service.scene.LynxScene
import com.bytedance.i18n.lynx.service.scene.LynxSceneRegistry
import com.bytedance.i18n.sdk.comment_component.temp_setting.TempSettings
import com.bytedance.i18n.sdk.core.thread.ThreadPools
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

@ServiceBinding(HeloPreloadHandler::class)
class TrendsPreloader : HeloPreloadHandler {

    override fun preloadTrends(activity: AppCompatActivity) {
        val settings = obtainSettings(ITrendsLaunchSettings::class)
        // Returns before any coroutine is launched when preload is off.
        if (!settings.enableTrendsPreload()) return

        // The scope is made fresh here and not kept, so the launched job is not tied to the
        // activity's lifecycle.
        CoroutineScope(ThreadPools.getCoroutineContext()).launch {
            // 按配置延迟一段时间再启动预加载
            if (TempSettings.androidGoConfig.isEnabled) {
                delay(TempSettings.androidGoConfig.delay)
            }

            val scene = ClassRegistry.require(LynxSceneRegistry::class.java, 651, 2).getScene("trends")
            // A missing scene counts as disabled, because null == true is false.
            if (TrendsFeature.isTrendsEnabled() && scene?.isEnabled() == true) {
                reportPreload(activity, scene)
            }else {
                ClassRegistry.require(PKTrendsService::class.java, 125, 2).openTrends(activity)
            }
        }
    }

    private fun reportPreload(activity: AppCompatActivity, scene: LynxScene?) {
        // Each id that is missing falls back to an empty string.
        val packageId = scene?.getPackageId()?:""
        val cardId = scene?.getCardId() ?: ""
        val apiPath = scene?.getApiPath() ?: ""
        val pageId = scene?.getPageId() ?: ""
        ClassRegistry.require(LynxPreloadService::class.java, 642, 1).preload(activity,packageId,cardId,apiPath,pageId,"preload_trends")
    }
}

/*
 * Reads the strategy list from settings once, on first use of the object, and picks a strategy per
 * scene.
 */
package com.bytedance.i18n.image_preload

import com.bytedance.i18n.common.settings.accessors.obtainSettings
import com.bytedance.i18n.settings.IImagePreloadLaunchSettings

object ImagePreloadStrategyHolder {
    private val strategies = obtainSettings(IImagePreloadLaunchSettings::class).imagePreloadStrategyConfig.getStrategies()

    private fun hasStubFeedScene(sceneList: List<String>?): Boolean {
        sceneList?.forEach {
            if (it.contains("stub_feed")) return true
        }
        return false
    }

    fun findStrategy(scene: String): ImagePreloadStrategy {
        // The first match wins: an exact scene entry, or for scenes containing stub_feed, any
        // strategy listing some stub_feed scene; e.g. stub_feed_video matches ["stub_feed_main"].
        return strategies?.find {
            it.scene?.contains(scene) == true || (
                scene.contains("stub_feed") && hasStubFeedScene(it.scene)
            )
        } ?: ImagePreloadStrategy(
            null,
            ImagePreloadCounter(2, 15)
        )
    }
}

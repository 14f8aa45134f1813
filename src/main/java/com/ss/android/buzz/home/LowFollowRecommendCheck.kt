/*
 * Decides whether to start a follow observer coroutine from a layer config and the time the
 * low-follow recommend dialog was last shown. The config's business data gives the follower limit
 * and the category. The stored show time and the config's interval keep the check from starting it
 * again too soon.
 */
package com.ss.android.buzz.home

import com.bytedance.i18n.calloflayer.extensions.config.LayerConfigProvider
import com.bytedance.i18n.common.settings.accessors.obtainLocalSettings
import com.bytedance.i18n.sdk.core.thread.ThreadPools
import com.ss.android.buzz.settings.IHomeLocalSettings
import kotlinx.coroutines.withContext

internal class LowFollowRecommendCheck(val fragment: BuzzHomeTabFragment) :
    CheckTask {

    override suspend fun run() {
        // With no config for this layer id, the check stops and starts nothing.
        val configModel = LayerConfigProvider.getLayerConfig(165)
            ?: return
        val showLowFollowRecommendDialogTime = obtainLocalSettings(IHomeLocalSettings::class).showLowFollowRecommendDialogTime
        val intervalTime = configModel.business?.businessShowConfig?.refreshTimeInterval ?: 0L

        val businessData = configModel.business?.businessData as? Map<String, Any?>
        // Only a Double value is taken; anything else gives null, which is passed on below as 0.
        val maxFollowCount = businessData?.get("max_followers") as? Double
        val postsId = businessData?.get("view_posts_category")

        // hasInit is true only when a show time was stored and less than the interval has passed
        // since it, both in milliseconds. For example, a show 10,000 ms ago with a 60,000 ms
        // interval gives true, so nothing runs.
        var hasInit = false
        if (showLowFollowRecommendDialogTime > 0) {
            hasInit = System.currentTimeMillis() - showLowFollowRecommendDialogTime < intervalTime
        }
        if (!hasInit) {
            withContext(ThreadPools.dispatcher()) {
                FollowObserverCoroutine(
                    this@LowFollowRecommendCheck,
                    maxFollowCount?.toInt() ?: 0,
                    postsId?.toString() ?: ""
                ).invoke()
            }
        }
    }
}

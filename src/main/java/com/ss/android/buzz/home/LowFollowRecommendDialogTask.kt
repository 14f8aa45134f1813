/*
 * Decides whether to open the low-follow recommendation dialog. It reads layer config 165 and
 * returns when there is none or when the configured interval since the last recorded show has not
 * passed. Otherwise it reads two extras from the config and passes them to the fragment's dialog
 * method on ThreadPoolHelper's dispatcher.
 */
package com.ss.android.buzz.home

import com.bytedance.i18n.calloflayer.extensions.config.CallOfLayerConfigManager
import com.ss.android.buzz.BuzzSettings
import com.ss.android.network.threadpool.ThreadPoolHelper
import kotlinx.coroutines.withContext

class LowFollowRecommendDialogTask(private val fragment: BuzzHomeTabFragment) {

    suspend operator fun invoke() {
        val config = CallOfLayerConfigManager.getConfig(165) ?: return
        val lastShowTime = BuzzSettings.lastLowFollowRecommendShowTime.value
        val interval = config.extension?.strategy?.showInterval ?: 0L
        val extra = config.extension?.extra as? Map<*, *>
        var maxFollowers = 0
        var viewPostsCategory = ""
        if (extra != null) {
            // Only a Double is accepted, so another numeric type falls back to 0; for example,
            // 12.0 becomes 12.
            maxFollowers = (extra["max_followers"] as? Double)?.toInt() ?: 0
            viewPostsCategory = extra["view_posts_category"]?.toString() ?: ""
        }
        // Skip while the minimum interval since the last show has not passed.
        if (lastShowTime > 0L) {
            // A last show time of 0 skips this check. For example, last show at 1000, interval
            // 5000 and now 4000 gives 3000 < 5000, so it returns; a missing interval (0) never
            // blocks.
            if (System.currentTimeMillis() - lastShowTime < interval) {
                return
            }
        }
        withContext(ThreadPoolHelper.getDispatcher()) {
            fragment.showLowFollowRecommendDialog(maxFollowers, viewPostsCategory)
        }
    }
}

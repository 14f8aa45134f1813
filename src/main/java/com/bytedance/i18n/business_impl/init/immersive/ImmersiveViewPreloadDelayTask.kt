/*
 * Registers the vertical immersive activity with the frequency-first preloader and preloads five
 * of its views, with no settings check, on whatever thread calls run.
 */
package com.bytedance.i18n.business_impl.init.immersive

import com.bytedance.i18n.sdk.core.view_preloader.smart_preload.frequencyfirst.FrequencyFirstPreloader
import com.bytedance.i18n.sdk.core.view_preloader.smart_preload.frequencyfirst.FrequencyFirstRegistry
import com.bytedance.lego.init.model.DelayInitTask
import world.social.group.video.share.R

class ImmersiveViewPreloadDelayTask : DelayInitTask() {
    override fun run() {
        FrequencyFirstRegistry.registerClass("com.ss.android.buzz.immersive.BuzzImmersiveVerticalActivity")
        // The name passed here is the same string registered above, so both calls refer to the
        // same class.
        FrequencyFirstPreloader.preloadViews("com.ss.android.buzz.immersive.BuzzImmersiveVerticalActivity", R.style.gn, preloadCount = 5)
    }
}

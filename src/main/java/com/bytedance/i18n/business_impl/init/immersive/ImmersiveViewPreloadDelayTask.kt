package com.bytedance.i18n.business_impl.init.immersive

import com.bytedance.i18n.sdk.core.view_preloader.smart_preload.frequencyfirst.FrequencyFirstPreloader
import com.bytedance.i18n.sdk.core.view_preloader.smart_preload.frequencyfirst.FrequencyFirstRegistry
import com.bytedance.lego.init.model.DelayInitTask
import com.ss.android.buzz.immersive.BuzzImmersiveVerticalActivity
import world.social.group.video.share.R

class ImmersiveViewPreloadDelayTask : DelayInitTask() {
    override fun run() {
        FrequencyFirstRegistry.registerClass(BuzzImmersiveVerticalActivity::class.java.name)
        // Unlike the comment preload, this runs without a settings check and preloads five views
        // under the activity's class name.
        FrequencyFirstPreloader.preloadViews(BuzzImmersiveVerticalActivity::class.java.name, R.style.gn, preloadCount = 5)
    }
}

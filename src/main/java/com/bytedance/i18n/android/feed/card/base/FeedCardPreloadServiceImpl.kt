package com.bytedance.i18n.android.feed.card.base

import com.bytedance.i18n.di.ClassRegistry
import com.bytedance.i18n.di.ServiceBinding
import com.bytedance.i18n.sdk.core.view_preloader.smart_preload.frequencyfirst.FrequencyFirstPreloader
import com.ss.android.buzz.MainActivityProvider

/**
 * The feed's cards take their views from the view cache; this fills it with the views that the
 * main screen, where the feed shows, has asked for most.
 */
@ServiceBinding(IFeedCardPreloadService::class)
class FeedCardPreloadServiceImpl : IFeedCardPreloadService {
    override fun preload(coldBoot: Boolean) {
        val mainActivity = ClassRegistry.require(MainActivityProvider::class.java, 66, 2).activityClass.name
        FrequencyFirstPreloader.preloadViews(mainActivity, taskTask = if (coldBoot) "feed_card_cold" else "feed_card_warm")
    }
}

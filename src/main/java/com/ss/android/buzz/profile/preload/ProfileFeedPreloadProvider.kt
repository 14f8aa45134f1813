package com.ss.android.buzz.profile.preload

import com.bytedance.i18n.android.jigsaw.engine.configs.JigsawCoreEngineParam
import com.bytedance.i18n.business.service.feed.data.IFeedPreloadProvider
import com.bytedance.i18n.di.ClassRegistry
import com.ss.android.buzz.profile.service.ProfileService

/**
 * Preloads the feed of a profile tab, as engineParam names it: the user in its category parameter
 * and the tab's category.
 */
class ProfileFeedPreloadProvider(val engineParam: JigsawCoreEngineParam, val isPreload: Boolean) : IFeedPreloadProvider {
    override fun preload() {
        if (isPreload) {
            ClassRegistry.require(ProfileService::class.java, 234, 2)
                .preloadStream(engineParam.categoryParameter, engineParam.category)
        }
    }
}

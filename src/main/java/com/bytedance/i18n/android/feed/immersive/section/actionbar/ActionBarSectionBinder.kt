/*
 * Registers, through ServiceBinding, the binder that has the immersive feed create a
 * VerticalVideoImmersiveActionBarSection2 and gives that section an ActionBarSectionConfig.
 */
package com.bytedance.i18n.android.feed.immersive.section.actionbar

import com.bytedance.i18n.android.feed.FeedContext
import com.bytedance.i18n.android.feed.immersive.binder.ImmersiveBinder
import com.bytedance.i18n.di.ServiceBinding
import com.bytedance.i18n.sdk.core.section.section.SectionConfig
import com.ss.android.buzz.card.videocard.config.VideoCardConfig
import com.ss.android.buzz.immersive.helper.ImmersiveScrollHelper

@ServiceBinding(value = ImmersiveBinder::class)
class ActionBarSectionBinder : ImmersiveBinder {
    override fun getSectionClass(): Class<VerticalVideoImmersiveActionBarSection2> = VerticalVideoImmersiveActionBarSection2::class.java

    /**
     * Only videoCardConfig is kept; feedContext and snapHelper go unused, and the section later
     * reads the config back as sectionConfig.videoConfig.
     */
    override fun createSection(feedContext: FeedContext, videoCardConfig: VideoCardConfig, snapHelper: ImmersiveScrollHelper): SectionConfig {
        return ActionBarSectionConfig(videoCardConfig)
    }
}

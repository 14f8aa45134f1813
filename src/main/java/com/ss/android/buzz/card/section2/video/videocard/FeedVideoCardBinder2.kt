/*
 * Plugs the video card into the section system: getSectionClass names
 * FeedVideoCardRootSectionGroup as the section to build, and createSection wraps the incoming
 * VideoCardConfig in a FeedVideoCardSectionState, which that group later reads back as
 * sectionConfig.videoCardConfig.
 */
package com.ss.android.buzz.card.section2.video.videocard

import com.bytedance.i18n.android.feed.FeedContext
import com.bytedance.i18n.di.ServiceBinding
import com.bytedance.i18n.sdk.core.section.section.AbsSection
import com.bytedance.i18n.sdk.core.section.section.SectionConfig
import com.ss.android.buzz.card.section2.binder.SectionBinder
import com.ss.android.buzz.card.videocard.config.VideoCardConfig

@ServiceBinding(value = SectionBinder::class)
class FeedVideoCardBinder2 : SectionBinder<VideoCardConfig>{
    override fun getSectionClass(): Class<out AbsSection<*>> {
        return FeedVideoCardRootSectionGroup::class.java
    }

    override fun createSection(
        feedContext: FeedContext,
        config: VideoCardConfig
    ): SectionConfig {
        return FeedVideoCardSectionState(config)
    }
}

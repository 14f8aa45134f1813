/*
 * Pairs the immersive head section with its config. VideoHeadSectionBinder is registered as an
 * ImmersiveBinder and names VerticalVideoImmersiveUserHeadSection2 as its section. On each
 * createSection call, it wraps the card's VideoCardConfig in a new VideoHeadSectionConfig.
 */
package com.bytedance.i18n.android.feed.immersive.section.head

import com.bytedance.i18n.android.feed.FeedContext
import com.bytedance.i18n.android.feed.immersive.binder.ImmersiveBinder
import com.bytedance.i18n.di.ServiceBinding
import com.bytedance.i18n.sdk.core.section.section.AbsSection
import com.bytedance.i18n.sdk.core.section.section.SectionConfig
import com.ss.android.buzz.card.videocard.config.VideoCardConfig
import com.ss.android.buzz.immersive.helper.ImmersiveScrollHelper

/** Holds the card's VideoCardConfig, which the head section's presenter and visibility read. */
class VideoHeadSectionConfig(val videoConfig: VideoCardConfig) : SectionConfig()

@ServiceBinding(ImmersiveBinder::class)
class VideoHeadSectionBinder : ImmersiveBinder {
    override fun getSectionClass(): Class<out AbsSection<*>> = VerticalVideoImmersiveUserHeadSection2::class.java

    /**
     * Builds a new config per call, holding the same VideoCardConfig instance that the caller
     * passed in.
     */
    override fun createSection(feedContext: FeedContext, videoCardConfig: VideoCardConfig, snapHelper: ImmersiveScrollHelper): SectionConfig =
        VideoHeadSectionConfig(videoCardConfig)
}

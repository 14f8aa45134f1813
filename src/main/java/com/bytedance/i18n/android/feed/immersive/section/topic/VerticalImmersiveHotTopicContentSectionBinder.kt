/*
 * Registers, as an ImmersiveBinder, the hot-topic section class together with a factory for its
 * section config. When the immersive feed builds sections, createSection turns the video card
 * config into a TopicSection, which later backs the section's visibility check.
 */
package com.bytedance.i18n.android.feed.immersive.section.topic

import com.bytedance.i18n.android.feed.FeedContext
import com.bytedance.i18n.android.feed.immersive.binder.ImmersiveBinder
import com.bytedance.i18n.di.ServiceBinding
import com.bytedance.i18n.sdk.core.section.section.AbsSection
import com.bytedance.i18n.sdk.core.section.section.SectionConfig
import com.ss.android.buzz.card.videocard.config.VideoCardConfig
import com.ss.android.buzz.immersive.helper.ImmersiveScrollHelper

@ServiceBinding(ImmersiveBinder::class)
class VerticalImmersiveHotTopicContentSectionBinder : ImmersiveBinder {
    override fun getSectionClass(): Class<out AbsSection<*>> = VerticalImmersiveHotTopicContentSection::class.java
    override fun createSection(
        feedContext: FeedContext,
        videoCardConfig: VideoCardConfig,
        snapHelper: ImmersiveScrollHelper
    ): SectionConfig {
        // Only the video card config's visible flag is carried into the new TopicSection.
        return TopicSection(videoCardConfig.visible)
    }
}

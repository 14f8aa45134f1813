/*
 * Binds a VideoCardConfig to FeedVideoCoverWaitingSection. createSection derives a content config
 * with BuzzCardHelper and prepares it. It then returns a VideoCoverFeature built from that config
 * and a child provider that supplies no slices.
 */
package com.ss.android.buzz.card.section2.video.waiting

import com.bytedance.i18n.android.feed.FeedContext
import com.bytedance.i18n.di.ServiceBinding
import com.bytedance.i18n.sdk.core.section.section.AbsSection
import com.bytedance.i18n.sdk.core.section.section.SectionConfig
import com.bytedance.i18n.sdk.core.section.section.slice.AbsSectionSlice
import com.ss.android.buzz.card.BuzzCardHelper
import com.ss.android.buzz.card.section2.binder.SectionBinder
import com.ss.android.buzz.card.section2.video.cover.VideoCoverFeature
import com.ss.android.buzz.card.section2.video.cover.VideoCoverSectionCallback
import com.ss.android.buzz.card.videocard.config.VideoCardConfig

@ServiceBinding(value = SectionBinder::class)
class FeedVideoCoverWaitingBinder : SectionBinder<VideoCardConfig>{
    override fun getSectionClass(): Class<out AbsSection<*>> {
        return FeedVideoCoverWaitingSection::class.java
    }

    override fun createSection(
        feedContext: FeedContext,
        config: VideoCardConfig
    ): SectionConfig {
        val contentConfig = BuzzCardHelper.createContentConfig(config)
        // prepare() runs on the new content config before it is handed to VideoCoverFeature.
        contentConfig.prepare()
        return VideoCoverFeature(contentConfig,EmptyCoverChildProvider())
    }

    /**
     * Returns an empty list for any section, so this provider adds no slices to
     * FeedVideoCoverWaitingSection beyond its own FeedVideoCoverWaitingSlice.
     */
    class EmptyCoverChildProvider : VideoCoverSectionCallback {
        override fun getChildSections(videoSection: AbsSection<*>): List<AbsSectionSlice> {
            return emptyList()
        }
    }
}

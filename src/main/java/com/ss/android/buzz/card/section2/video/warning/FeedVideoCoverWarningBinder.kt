/*
 * Registers a section binder for video cards through ServiceBinding. It links them to
 * FeedVideoCoverWarningSection and builds the section's VideoCoverFeature from the card config.
 * The callback it passes adds no slices of its own.
 */
package com.ss.android.buzz.card.section2.video.warning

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

/**
 * 小视频卡片binder
 */
@ServiceBinding(SectionBinder::class)
class FeedVideoCoverWarningBinder : SectionBinder<VideoCardConfig> {
    override fun getSectionClass(): Class<out AbsSection<*>> = FeedVideoCoverWarningSection::class.java

    /**
     * The VideoCardConfig is converted through CardContentConfigFactory. The callback is later
     * read by the section's onInitSectionIgnoreCanShow, where this binder's empty list leaves the
     * warning slice as the only logic slice.
     */
    override fun createSection(feedContext: FeedContext, config: VideoCardConfig): SectionConfig = VideoCoverFeature(
        config = BuzzCardHelper.CardContentConfigFactory.create(config),
        callback = EmptyVideoCoverSectionCallback()
    )

    /**
     * A no-op callback: createSlices returns an empty list for every section passed in.
     */
    class EmptyVideoCoverSectionCallback : VideoCoverSectionCallback {
        override fun createSlices(videoSection: AbsSection<*>): List<AbsSectionSlice> = emptyList()
    }
}

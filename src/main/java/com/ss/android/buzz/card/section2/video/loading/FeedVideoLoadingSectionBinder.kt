/*
 * Binds FeedVideoLoadingSection into the feed as a SectionBinder service for video card configs.
 * createSection converts the VideoCardConfig into content data with BuzzCardHelper. It wraps that
 * data in a VideoCoverFeature together with a callback that returns an empty list, so the
 * section's addAll step adds no slices for features built here.
 */
package com.ss.android.buzz.card.section2.video.loading

import com.bytedance.i18n.android.feed.FeedContext
import com.bytedance.i18n.di.ServiceBinding
import com.bytedance.i18n.sdk.core.section.section.AbsSection
import com.bytedance.i18n.sdk.core.section.section.SectionFeature
import com.bytedance.i18n.sdk.core.section.section.slice.AbsSectionSlice
import com.ss.android.buzz.card.BuzzCardHelper
import com.ss.android.buzz.card.section2.binder.SectionBinder
import com.ss.android.buzz.card.section2.video.cover.VideoCoverFeature
import com.ss.android.buzz.card.section2.video.cover.VideoCoverSectionCallback
import com.ss.android.buzz.card.videocard.config.VideoCardConfig

@ServiceBinding(binder = SectionBinder::class)
class FeedVideoLoadingSectionBinder : SectionBinder<VideoCardConfig> {
    override fun getSectionClass(): Class<out AbsSection<*>> = FeedVideoLoadingSection::class.java

    override fun createSection(feedContext: FeedContext, config: VideoCardConfig): SectionFeature {
        val mediaCoverData = BuzzCardHelper.createContentConfig(config)
        return VideoCoverFeature(mediaCoverData, EmptyLoadingSectionListProvider())
    }

    /**
     * Holds no state and ignores the section passed in.
     */
    class EmptyLoadingSectionListProvider : VideoCoverSectionCallback {
        override fun getVideoSections(videoSection: AbsSection<*>): List<AbsSectionSlice> = emptyList()
    }
}

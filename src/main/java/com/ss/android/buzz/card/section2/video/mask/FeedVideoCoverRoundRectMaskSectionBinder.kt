/*
 * Registers FeedVideoCoverRoundRectMaskSection as a SectionBinder service for video card configs.
 * createSection builds content data from the VideoCardConfig via BuzzCardHelper and wraps it in a
 * VideoCoverFeature with a callback that returns no slices. The mask section's own code does not
 * call that callback; its slice is added in onInitView.
 */
package com.ss.android.buzz.card.section2.video.mask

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
class FeedVideoCoverRoundRectMaskSectionBinder : SectionBinder<VideoCardConfig> {
    override fun getSectionClass(): Class<out AbsSection<*>> = FeedVideoCoverRoundRectMaskSection::class.java

    override fun createSection(feedContext: FeedContext, config: VideoCardConfig): SectionFeature {
        val mediaCoverData = BuzzCardHelper.createContentConfig(config)
        return VideoCoverFeature(mediaCoverData, EmptyMaskSectionListProvider())
    }

    /**
     * Stateless; it returns an empty list for any section passed in.
     */
    class EmptyMaskSectionListProvider : VideoCoverSectionCallback {
        override fun getVideoSections(videoSection: AbsSection<*>): List<AbsSectionSlice> = emptyList()
    }
}

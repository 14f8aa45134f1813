/*
 * Binds video cards to a section that shows only the mute icon over the cover. It is registered as
 * a `SectionBinder` service and names `FeedVideoCoverMuteSection` as the section class. It turns a
 * `VideoCardConfig` into a `VideoCoverFeature` built from the feed content settings and a callback
 * that adds no slices.
 */
package com.ss.android.buzz.card.section2.video.mute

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

@ServiceBinding(SectionBinder::class)
class FeedVideoCoverMuteBinder : SectionBinder<VideoCardConfig> {
    override fun getSectionClass(): Class<out AbsSection<*>> = FeedVideoCoverMuteSection::class.java

    override fun createSection(feedContext: FeedContext, config: VideoCardConfig): SectionConfig {
        val contentConfig = BuzzCardHelper.CardContentConfigFactory.create(config)
        // Feed settings are applied to the content config before it is wrapped, so the feature is
        // built from the feed variant.
        contentConfig.applyFeed()
        return VideoCoverFeature(contentConfig, EmptyCoverSectionProvider())
    }

    /**
     * Returns an empty list, so `MuteIconSlice` is the only logic slice the section ends up with.
     */
    class EmptyCoverSectionProvider : VideoCoverSectionCallback {
        override fun getSlices(videoSection: AbsSection<*>): List<AbsSectionSlice> {
            return emptyList()
        }
    }
}

/*
 * Registered as a SectionBinder for video cards, this binder links a card to
 * FeedVideoCardMediaSectionGroup and supplies that section's config.
 */
package com.ss.android.buzz.card.section2.video.media

import com.bytedance.i18n.android.feed.FeedContext
import com.bytedance.i18n.di.ServiceBinding
import com.bytedance.i18n.sdk.core.section.section.AbsSection
import com.bytedance.i18n.sdk.core.section.section.SectionConfig
import com.ss.android.buzz.card.section2.binder.SectionBinder
import com.ss.android.buzz.card.videocard.config.VideoCardConfig

@ServiceBinding(SectionBinder::class)
class FeedVideoCardMediaBinder : SectionBinder<VideoCardConfig> {
    override fun getSectionClass(): Class<out AbsSection<*>> {
        return FeedVideoCardMediaSectionGroup::class.java
    }

    override fun createSection(
        feedContext: FeedContext,
        config: VideoCardConfig
    ): SectionConfig {
        // Both feedContext and config are ignored, so every card gets the same config built with
        // false.
        return FeedVideoCardMediaConfig(false)
    }
}

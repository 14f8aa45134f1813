/*
 * Registered as a SectionBinder for video cards, it turns the card config into a
 * SimpleVideoSection config. That config pairs a content config, tuned by item view type, with a
 * slice provider that picks the section's behaviour slices.
 */
package com.ss.android.buzz.card.section2.video.media

import com.bytedance.i18n.android.feed.FeedContext
import com.bytedance.i18n.android.feed.video.config.SimpleVideoSectionConfig
import com.bytedance.i18n.android.feed.video.section.SimpleVideoSection
import com.bytedance.i18n.di.ServiceBinding
import com.bytedance.i18n.sdk.core.section.section.AbsSection
import com.bytedance.i18n.sdk.core.section.section.SectionConfig
import com.ss.android.buzz.card.BuzzCardHelper
import com.ss.android.buzz.card.section2.binder.SectionBinder
import com.ss.android.buzz.card.videocard.config.VideoCardConfig

@ServiceBinding(SectionBinder::class)
class SimpleVideoBinder : SectionBinder<VideoCardConfig> {

    override fun getSectionClass(): Class<out AbsSection<*>> = SimpleVideoSection::class.java

    override fun createSection(
        feedContext: FeedContext,
        config: VideoCardConfig
    ): SectionConfig {
        val contentConfig = BuzzCardHelper.createContentConfig(config)
        // Only the item view type "dynamic_sticker" gets the dynamic sticker settings. Every other
        // type, including unknown ones, gets the feed settings.
        when (config.getItemViewType()) {
            "dynamic_sticker" -> contentConfig.applyDynamicSticker()
            else -> contentConfig.applyFeed()
        }

        return SimpleVideoSectionConfig(
            contentConfig,
            SimpleVideoSliceProvider(config)
        )
    }
}

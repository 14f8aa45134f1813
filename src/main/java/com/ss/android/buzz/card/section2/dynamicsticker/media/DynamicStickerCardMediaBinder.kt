/*
 * Registers a section binder that maps a video card config to
 * FeedDynamicStickerCardMediaSectionGroup, paired with a DynamicStickerMediaConfig.
 */
package com.ss.android.buzz.card.section2.dynamicsticker.media

import com.bytedance.i18n.android.feed.FeedContext
import com.bytedance.i18n.di.ServiceBinding
import com.bytedance.i18n.sdk.core.section.section.AbsSection
import com.bytedance.i18n.sdk.core.section.section.SectionConfig
import com.ss.android.buzz.card.section2.binder.SectionBinder
import com.ss.android.buzz.card.videocard.config.VideoCardConfig

@ServiceBinding(SectionBinder::class)
class DynamicStickerCardMediaBinder :
    SectionBinder<VideoCardConfig> {
    override fun getSectionClass(): Class<out AbsSection<*>> {
        return FeedDynamicStickerCardMediaSectionGroup::class.java
    }

    /**
     * Both arguments are ignored. Every call builds a new DynamicStickerMediaConfig with false,
     * whatever the incoming config holds.
     */
    override fun createSection(feedContext: FeedContext, config: VideoCardConfig): SectionConfig {
        return DynamicStickerMediaConfig(false)
    }
}

/*
 * Registers a section binder for video card configs that names
 * FeedDynamicStickerCardRootSectionGroup as its section class and wraps the incoming config in a
 * DynamicStickerCardSection.
 */
package com.ss.android.buzz.card.section2.dynamicsticker.dynamicstickercard

import com.bytedance.i18n.android.feed.FeedContext
import com.bytedance.i18n.di.ServiceBinding
import com.bytedance.i18n.sdk.core.section.section.AbsSection
import com.bytedance.i18n.sdk.core.section.section.SectionConfig
import com.ss.android.buzz.card.section2.binder.SectionBinder
import com.ss.android.buzz.card.videocard.config.VideoCardConfig

@ServiceBinding(SectionBinder::class)
class DynamicStickerCardBinder :
    SectionBinder<VideoCardConfig> {
    override fun getSectionClass(): Class<out AbsSection<*>> {
        return FeedDynamicStickerCardRootSectionGroup::class.java
    }

    /**
     * The feed context is not used. The config is passed on unchanged, and the root group later
     * reads it back through sectionConfig.config and casts it to BaseCardConfig.
     */
    override fun createSection(feedContext: FeedContext, config: VideoCardConfig): SectionConfig {
        return DynamicStickerCardSection(config)
    }
}

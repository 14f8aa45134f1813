/*
 * Registers FeedPkMiniMediaSection as a SectionBinder and gives it the same config type as the
 * root group. It wraps the TextCardActionBarConfig in a PkMiniCardSectionConfig, which is the
 * config type Section<PkMiniCardSectionConfig> declares.
 */
package com.ss.android.buzz.card.section2.textcard.pkminicard

import com.bytedance.i18n.android.feed.FeedContext
import com.bytedance.i18n.di.ServiceBinding
import com.bytedance.i18n.sdk.core.section.section.AbsSection
import com.bytedance.i18n.sdk.core.section.section.SectionConfig
import com.ss.android.buzz.card.section2.binder.SectionBinder
import com.ss.android.buzz.card.textcardv2.actionbar.TextCardActionBarConfig

@ServiceBinding(value = SectionBinder::class)
class FeedPkMiniMediaSectionSpec : SectionBinder<TextCardActionBarConfig> {

    override fun getSectionClass(): Class<out AbsSection<*>> {
        return FeedPkMiniMediaSection::class.java
    }

    override fun createSection(
        feedContext: FeedContext,
        config: TextCardActionBarConfig
    ): SectionConfig {
        return PkMiniCardSectionConfig(config)
    }
}

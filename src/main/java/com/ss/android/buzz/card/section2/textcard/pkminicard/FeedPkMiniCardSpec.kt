/*
 * Registers the PK mini card root group as a SectionBinder. getSectionClass names
 * FeedPkMiniCardRootSectionGroup, and createSection wraps the incoming TextCardActionBarConfig in
 * a PkMiniCardSectionConfig, which the group reads back as sectionConfig.config when binding.
 */
package com.ss.android.buzz.card.section2.textcard.pkminicard

import com.bytedance.i18n.android.feed.FeedContext
import com.bytedance.i18n.di.ServiceBinding
import com.bytedance.i18n.sdk.core.section.section.AbsSection
import com.bytedance.i18n.sdk.core.section.section.SectionConfig
import com.ss.android.buzz.card.section2.binder.SectionBinder
import com.ss.android.buzz.card.textcardv2.actionbar.TextCardActionBarConfig

@ServiceBinding(value = SectionBinder::class)
class FeedPkMiniCardSpec : SectionBinder<TextCardActionBarConfig> {

    override fun getSectionClass(): Class<out AbsSection<*>> {
        return FeedPkMiniCardRootSectionGroup::class.java
    }

    override fun createSection(
        feedContext: FeedContext,
        config: TextCardActionBarConfig
    ): SectionConfig {
        return PkMiniCardSectionConfig(config)
    }
}

/*
 * Registers FeedRepostSection with the card framework as a SectionBinder service. For each feed
 * card config, it creates the section's config as DigSectionData built from the card's action bar
 * params, which the section later reads as sectionConfig in onInitView.
 */
package com.ss.android.buzz.section.interactionbar.refactor.view.repostsection

import com.bytedance.i18n.android.feed.FeedContext
import com.bytedance.i18n.android.feed.card.base.FeedCardConfig
import com.bytedance.i18n.di.ServiceBinding
import com.bytedance.i18n.sdk.core.section.section.AbsSection
import com.bytedance.i18n.sdk.core.section.section.SectionConfig
import com.ss.android.buzz.card.BuzzCardHelper
import com.ss.android.buzz.card.section2.binder.SectionBinder
import com.ss.android.buzz.section.interactionbar.refactor.view.digsection.DigSectionData

@ServiceBinding(SectionBinder::class)
class FeedRepostSectionBinder : SectionBinder<FeedCardConfig> {
    override fun getSectionClass(): Class<out AbsSection<*>> =
        FeedRepostSection::class.java

    override fun createSection(feedContext: FeedContext, config: FeedCardConfig): SectionConfig {
        return DigSectionData(BuzzCardHelper.getActionBarParams(config))
    }
}

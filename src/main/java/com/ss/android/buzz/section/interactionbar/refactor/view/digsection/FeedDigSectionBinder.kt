/*
 * Bound as a SectionBinder service. It names FeedDigSection as its section class and builds that
 * section's DigSectionData from a card's BaseCardConfig.
 */
package com.ss.android.buzz.section.interactionbar.refactor.view.digsection

import com.bytedance.i18n.android.feed.FeedContext
import com.bytedance.i18n.android.feed.card.base.BaseCardConfig
import com.bytedance.i18n.di.ServiceBinding
import com.bytedance.i18n.sdk.core.section.section.AbsSection
import com.bytedance.i18n.sdk.core.section.section.SectionConfig
import com.ss.android.buzz.card.BuzzCardHelper
import com.ss.android.buzz.card.section2.binder.SectionBinder

/**
 * Builds FeedDigSection's config on a feed card: the card's action bar params.
 */
@ServiceBinding(SectionBinder::class)
class FeedDigSectionBinder : SectionBinder<BaseCardConfig> {
    override fun getSectionClass(): Class<out AbsSection<*>> = FeedDigSection::class.java

    /**
     * feedContext is not read, and digActionModel keeps its null default here.
     */
    override fun createSection(feedContext: FeedContext, config: BaseCardConfig): SectionConfig =
        DigSectionData(BuzzCardHelper.getActionBarParams(config))
}

/*
 * Registers FeedShareSection as a SectionBinder service through ServiceBinding and builds its
 * section config. createSection wraps the dig config derived from the card config in
 * DigSectionData, which matches the Section<DigSectionData> type of FeedShareSection.
 * getBinderName only defers to the interface default.
 */
package com.ss.android.buzz.section.interactionbar.refactor.view.sharesection

import com.bytedance.i18n.android.feed.FeedContext
import com.bytedance.i18n.android.feed.card.base.BaseCardConfig
import com.bytedance.i18n.di.ServiceBinding
import com.bytedance.i18n.sdk.core.section.section.AbsSection
import com.bytedance.i18n.sdk.core.section.section.SectionConfig
import com.ss.android.buzz.card.CardContentConfigFactory
import com.ss.android.buzz.card.section2.binder.SectionBinder
import com.ss.android.buzz.section.interactionbar.refactor.view.digsection.DigSectionData

@ServiceBinding(SectionBinder::class)
class FeedShareSectionBinder :
    SectionBinder<BaseCardConfig> {
    override fun getSectionClass(): Class<out AbsSection<*>> {
        return FeedShareSection::class.java
    }

    override fun getBinderName(): String {
        return super.getBinderName()
    }

    override fun createSection(feedContext: FeedContext, config: BaseCardConfig): SectionConfig? {
        return DigSectionData(CardContentConfigFactory.createDigConfig(config))
    }
}

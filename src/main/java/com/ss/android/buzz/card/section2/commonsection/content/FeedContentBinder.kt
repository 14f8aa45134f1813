/*
 * Registers the content section with the section framework. getSectionClass names
 * FeedContentSection as the class to build. createSection wraps the load parameters that
 * BuzzCardHelper.createContentConfig derives from the card config in a FeedContentConfig.
 */
package com.ss.android.buzz.card.section2.commonsection.content

import com.bytedance.i18n.android.feed.FeedContext
import com.bytedance.i18n.android.feed.card.base.CardConfig
import com.bytedance.i18n.di.ServiceBinding
import com.bytedance.i18n.sdk.core.section.section.AbsSection
import com.bytedance.i18n.sdk.core.section.section.SectionConfig
import com.ss.android.buzz.card.BuzzCardHelper
import com.ss.android.buzz.card.section2.binder.SectionBinder

@ServiceBinding(SectionBinder::class)
class FeedContentBinder : SectionBinder<CardConfig> {
    override fun getSectionClass(): Class<out AbsSection<*>> {
        return FeedContentSection::class.java
    }

    /**
     * feedContext is not read here; only the card config feeds the load parameters.
     */
    override fun createSection(feedContext: FeedContext, config: CardConfig): SectionConfig {
        return FeedContentConfig(BuzzCardHelper.createContentConfig(config))
    }
}

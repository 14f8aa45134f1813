/*
 * Registers the binder that builds the config for FeedActionBarSectionGroup. It derives action-bar
 * parameters from the card's CardConfig through BuzzCardHelper and wraps them in an
 * ActionBarSectionConfig, which the section later passes to its presenter in onInitView.
 */
package com.ss.android.buzz.card.section2.commonsection.actionbar

import com.bytedance.i18n.android.feed.FeedContext
import com.bytedance.i18n.android.feed.card.base.CardConfig
import com.bytedance.i18n.di.ServiceBinding
import com.bytedance.i18n.sdk.core.section.section.AbsSection
import com.bytedance.i18n.sdk.core.section.section.SectionConfig
import com.ss.android.buzz.card.BuzzCardHelper
import com.ss.android.buzz.card.section2.binder.SectionBinder

@ServiceBinding(value = SectionBinder::class)
class ActionBarSectionBinder : SectionBinder<CardConfig> {

    override fun getSectionClass(): Class<out AbsSection<*>> {
        return FeedActionBarSectionGroup::class.java
    }

    override fun createSection(feedContext: FeedContext, config: CardConfig): SectionConfig {
        return ActionBarSectionConfig(BuzzCardHelper.CardContentConfigFactory.createActionBarParams(config))
    }
}

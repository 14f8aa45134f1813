/*
 * Registers the binder that builds the config for FeedActionBarSectionGroupRefactor. Action-bar
 * parameters come from the card's CardConfig through BuzzCardHelper and are wrapped in an
 * ActionBarNewSectionConfig.
 */
package com.ss.android.buzz.card.section2.commonsection.actionbarnew

import com.bytedance.i18n.android.feed.FeedContext
import com.bytedance.i18n.android.feed.card.base.CardConfig
import com.bytedance.i18n.di.ServiceBinding
import com.bytedance.i18n.sdk.core.section.section.AbsSection
import com.bytedance.i18n.sdk.core.section.section.SectionConfig
import com.ss.android.buzz.card.BuzzCardHelper
import com.ss.android.buzz.card.section2.binder.SectionBinder

@ServiceBinding(value = SectionBinder::class)
class ActionBarNewSectionBinder : SectionBinder<CardConfig> {

    override fun getSectionClass(): Class<out AbsSection<*>> {
        return FeedActionBarSectionGroupRefactor::class.java
    }

    override fun createSection(feedContext: FeedContext, config: CardConfig): SectionConfig {
        return ActionBarNewSectionConfig(BuzzCardHelper.CardContentConfigFactory.createActionBarParams(config))
    }
}

/*
 * Registers a section binder that creates a FeedCoverTemplateChallengeTagSectionConfig for a card
 * and reports FeedCoverTemplateChallengeTagSection as the section class it produces.
 */
package com.ss.android.buzz.card.section2.commonsection.coverchallengetag

import com.bytedance.i18n.android.feed.FeedContext
import com.bytedance.i18n.android.feed.card.base.CardBaseConfig
import com.bytedance.i18n.di.ServiceBinding
import com.bytedance.i18n.sdk.core.section.section.AbsSection
import com.bytedance.i18n.sdk.core.section.section.SectionConfig
import com.ss.android.buzz.card.section2.binder.SectionBinder

@ServiceBinding(value = SectionBinder::class)
class CoverTemplateChallengeTagBinder : SectionBinder<CardBaseConfig> {

    override fun createSection(
        feedContext: FeedContext,
        config: CardBaseConfig
    ): SectionConfig {
        // Neither the feed context nor the card config is read, so every card gets the same
        // config, built with false.
        return FeedCoverTemplateChallengeTagSectionConfig(false)
    }

    override fun getSectionClass(): Class<out AbsSection<*>> = FeedCoverTemplateChallengeTagSection::class.java
}

/*
 * Supplies FeedCoverMusicChallengeTagSection to the section framework and builds its config from
 * the constant false for every card, whatever the feed context or card config.
 */
package com.ss.android.buzz.card.section2.commonsection.coverchallengetag

import com.bytedance.i18n.android.feed.FeedContext
import com.bytedance.i18n.android.feed.card.base.CardConfig
import com.bytedance.i18n.di.ServiceBinding
import com.bytedance.i18n.sdk.core.section.section.AbsSection
import com.bytedance.i18n.sdk.core.section.section.SectionConfig
import com.ss.android.buzz.card.section2.binder.SectionBinder

@ServiceBinding(SectionBinder::class)
class FeedCoverMusicChallengeTagBinder : SectionBinder<CardConfig> {
    override fun getSectionClass(): Class<out AbsSection<*>> {
        return FeedCoverMusicChallengeTagSection::class.java
    }

    override fun createSection(
        feedContext: FeedContext,
        config: CardConfig
    ): SectionConfig {
        // The constant is the only input to the config, so every config built here is constructed
        // identically.
        return FeedCoverMusicChallengeTagConfig(false)
    }
}

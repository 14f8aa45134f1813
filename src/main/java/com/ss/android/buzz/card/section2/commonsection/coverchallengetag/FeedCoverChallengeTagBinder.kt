/*
 * Supplies FeedCoverChallengeTagSection to the section framework and builds its config from the
 * constant false, ignoring both the feed context and the card config.
 */
package com.ss.android.buzz.card.section2.commonsection.coverchallengetag

import com.bytedance.i18n.android.feed.FeedContext
import com.bytedance.i18n.android.feed.card.base.CardConfig
import com.bytedance.i18n.di.ServiceBinding
import com.bytedance.i18n.sdk.core.section.section.AbsSection
import com.bytedance.i18n.sdk.core.section.section.SectionConfig
import com.ss.android.buzz.card.section2.binder.SectionBinder

@ServiceBinding(SectionBinder::class)
class FeedCoverChallengeTagBinder: SectionBinder<CardConfig> {
    override fun getSectionClass(): Class<out AbsSection<*>> {
        return FeedCoverChallengeTagSection::class.java
    }

    /**
     * Every card therefore receives the same config value.
     */
    override fun createSection(feedContext: FeedContext, config: CardConfig): SectionConfig {
        return FeedCoverChallengeTagConfig(false)
    }
}

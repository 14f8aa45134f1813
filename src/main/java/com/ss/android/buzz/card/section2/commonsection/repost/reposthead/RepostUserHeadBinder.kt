/*
 * Registers a SectionBinder service that pairs FeedRepostUserHeadSection with its config.
 * createSection wraps the head config that BuzzCardHelper derives from the feed card config in a
 * new RepostHeadSectionConfig, which the section later casts to BuzzHeadConfig.
 */
package com.ss.android.buzz.card.section2.commonsection.repost.reposthead

import com.bytedance.i18n.android.feed.FeedContext
import com.bytedance.i18n.android.feed.card.base.FeedCardConfig
import com.bytedance.i18n.di.ServiceBinding
import com.bytedance.i18n.sdk.core.section.section.AbsSection
import com.bytedance.i18n.sdk.core.section.section.SectionConfig
import com.ss.android.buzz.card.BuzzCardHelper
import com.ss.android.buzz.card.section2.binder.SectionBinder

@ServiceBinding(SectionBinder::class)
public final class RepostUserHeadBinder : SectionBinder<FeedCardConfig> {
    override fun getSectionClass(): Class<out AbsSection<*>> {
        return FeedRepostUserHeadSection::class.java
    }

    /**
     * Each call builds a fresh config.
     */
    override fun createSection(feedContext: FeedContext, config: FeedCardConfig): SectionConfig {
        return RepostHeadSectionConfig(BuzzCardHelper.createHeadConfig(config))
    }
}

/*
 * Registered as a SectionBinder, it maps feed cards to the article tag section and builds that
 * section's config.
 */
package com.ss.android.buzz.card.section2.commonsection.articletag

import com.bytedance.i18n.android.feed.FeedContext
import com.bytedance.i18n.android.feed.card.base.FeedCardConfig
import com.bytedance.i18n.di.ServiceBinding
import com.bytedance.i18n.sdk.core.section.section.AbsSection
import com.bytedance.i18n.sdk.core.section.section.SectionConfig
import com.ss.android.buzz.card.section2.binder.SectionBinder

@ServiceBinding(com.ss.android.buzz.card.section2.binder.SectionBinder::class)
class FeedArticleTagSectionBinder : SectionBinder<FeedCardConfig> {

    override fun getSectionClass(): Class<out AbsSection<*>> {
        return FeedArticleTagSection::class.java
    }

    override fun createSection(context: FeedContext, config: FeedCardConfig): SectionConfig {
        // Only onlyRepost is taken from the card config, and the second argument is always false
        // here. onlyRepost later reaches the parser through sectionConfig and gates
        // shouldShowFollow.
        return FeedArticleTagSectionConfig(config.onlyRepost, false)
    }
}

/*
 * Registered as a SectionBinder, this ties FeedRepostContentSection to its config. It turns a
 * card's FeedCardConfig into the RepostContentSectionParams that the section reads as
 * sectionConfig.
 */
package com.ss.android.buzz.card.section2.commonsection.repost.repostcontent

import com.bytedance.i18n.android.feed.FeedContext
import com.bytedance.i18n.android.feed.card.base.FeedCardConfig
import com.bytedance.i18n.di.ServiceBinding
import com.bytedance.i18n.sdk.core.section.section.AbsSection
import com.bytedance.i18n.sdk.core.section.section.SectionConfig
import com.ss.android.buzz.card.CardContentConfigFactory
import com.ss.android.buzz.card.section2.binder.SectionBinder

@ServiceBinding(
    value = SectionBinder::class
)
class RepostContentSectionBinder : SectionBinder<FeedCardConfig> {


    override fun getSectionClass(): Class<out AbsSection<*>> {
        return FeedRepostContentSection::class.java
    }

    override fun createSection(feedContext: FeedContext, config: FeedCardConfig): SectionConfig {
        // The contentConfig set here is what FeedRepostContentSection passes to its
        // BuzzContentPresenter.
        return RepostContentSectionParams(CardContentConfigFactory.create(config))
    }

}

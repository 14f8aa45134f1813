/*
 * Registered as a SectionBinder service. It turns a card config into a UserHeadSectionConfig whose
 * head config HeadConfigFactory derives, and names FeedUserHeadSectionGroup as the section that
 * uses it.
 */
package com.ss.android.buzz.card.section2.commonsection.userhead

import com.bytedance.i18n.android.feed.FeedContext
import com.bytedance.i18n.android.feed.card.base.CardConfig
import com.bytedance.i18n.di.ServiceBinding
import com.bytedance.i18n.sdk.core.section.section.AbsSection
import com.bytedance.i18n.sdk.core.section.section.SectionConfig
import com.ss.android.buzz.card.HeadConfigFactory
import com.ss.android.buzz.card.section2.binder.SectionBinder

@ServiceBinding(value = SectionBinder::class)
class UserHeadSectionBinder : SectionBinder<CardConfig> {
    override fun createSection(feedContext: FeedContext, config: CardConfig): SectionConfig =
        UserHeadSectionConfig(HeadConfigFactory.create(config))

    override fun getSectionClass(): Class<out AbsSection<*>> = FeedUserHeadSectionGroup::class.java
}

/*
 * Registers text poll cards with the SectionBinder service. It names
 * FeedTextPollCardRootSectionGroup as the section class and wraps each incoming config in a
 * FeedTextPollCardSection.
 */
package com.ss.android.buzz.card.section2.textpoll.card

import com.bytedance.i18n.di.ServiceBinding
import com.bytedance.i18n.android.feed.FeedContext
import com.bytedance.i18n.sdk.core.section.section.AbsSection
import com.bytedance.i18n.sdk.core.section.section.SectionConfig
import com.ss.android.buzz.card.section2.binder.SectionBinder
import com.ss.android.buzz.card.textpollcard.config.TextPollCardConfig

@ServiceBinding(value = SectionBinder::class)
class FeedTextPollCardSectionBinder : SectionBinder<TextPollCardConfig> {
    override fun getSectionClass(): Class<out AbsSection<*>> = FeedTextPollCardRootSectionGroup::class.java
    /**
     * feedContext is not used. Each call returns a new FeedTextPollCardSection, and the root group
     * later casts its config to CardConfig.
     */
    override fun createSection(feedContext: FeedContext, config: TextPollCardConfig): SectionConfig {
        return FeedTextPollCardSection(config)
    }
}

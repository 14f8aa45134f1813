/*
 * Registered as a SectionBinder so that FeedPureTextCardRootSectionGroup gets its SectionConfig.
 * createSection wraps the given TextCardActionBarConfig in a new FeedPureTextCardConfig, which the
 * group reads as sectionConfig.config in onBindView.
 */
package com.ss.android.buzz.card.section2.textcard.card

import com.bytedance.i18n.android.feed.FeedContext
import com.bytedance.i18n.di.ServiceBinding
import com.bytedance.i18n.sdk.core.section.section.AbsSection
import com.bytedance.i18n.sdk.core.section.section.SectionConfig
import com.ss.android.buzz.card.section2.binder.SectionBinder
import com.ss.android.buzz.card.textcardv2.actionbar.TextCardActionBarConfig

@ServiceBinding(SectionBinder::class)
class FeedPureTextCardSectionBinder : SectionBinder<TextCardActionBarConfig> {
    override fun getSectionClass(): Class<out AbsSection<*>> = FeedPureTextCardRootSectionGroup::class.java

    override fun createSection(feedContext: FeedContext, config: TextCardActionBarConfig): SectionConfig {
        return FeedPureTextCardConfig(config)
    }
}

/*
 * Registers, through ServiceBinding, a SectionBinder for FeedCommentSection. createSection builds
 * the section's DigSectionData from the action bar params that BuzzCardHelper extracts from the
 * card config; FeedCommentSection is typed on DigSectionData and reads its actionBarParams as its
 * config.
 */
package com.ss.android.buzz.section.interactionbar.refactor.view.commentsection

import com.bytedance.i18n.android.feed.FeedContext
import com.bytedance.i18n.android.feed.card.base.BaseCardConfig
import com.bytedance.i18n.di.ServiceBinding
import com.bytedance.i18n.sdk.core.section.section.AbsSection
import com.bytedance.i18n.sdk.core.section.section.SectionConfig
import com.ss.android.buzz.card.BuzzCardHelper
import com.ss.android.buzz.card.section2.binder.SectionBinder
import com.ss.android.buzz.section.interactionbar.refactor.view.digsection.DigSectionData

@ServiceBinding(
    value = SectionBinder::class
)
class FeedCommentSectionBinder : SectionBinder<BaseCardConfig> {
    override fun getSectionClass(): Class<out AbsSection<*>> {
        return FeedCommentSection::class.java
    }

    override fun createSection(feedContext: FeedContext, config: BaseCardConfig): SectionConfig {
        return DigSectionData(BuzzCardHelper.getActionBarParams(config))
    }
}

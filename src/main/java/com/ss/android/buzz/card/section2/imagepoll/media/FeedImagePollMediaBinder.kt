/*
 * Binder for the poll media section: it names FeedImagePollMediaSection as the section class and
 * turns the card's FeedCardBase into a BasicConfig through BuzzCardHelper. The result is wrapped
 * in FeedImagePollMediaSectionConfig, which the section's onInitView hands to its cover presenter.
 */
package com.ss.android.buzz.card.section2.imagepoll.media

import com.bytedance.i18n.android.feed.FeedContext
import com.bytedance.i18n.android.feed.card.base.FeedCardBase
import com.bytedance.i18n.di.ServiceBinding
import com.bytedance.i18n.sdk.core.section.section.AbsSection
import com.bytedance.i18n.sdk.core.section.section.SectionConfig
import com.ss.android.buzz.card.BuzzCardHelper
import com.ss.android.buzz.card.section2.binder.SectionBinder

@ServiceBinding(SectionBinder::class)
class FeedImagePollMediaBinder : SectionBinder<FeedCardBase> {
    override fun getSectionClass(): Class<out AbsSection<*>> {
        return FeedImagePollMediaSection::class.java
    }

    override fun createSection(feedContext: FeedContext, config: FeedCardBase): SectionConfig {
        return FeedImagePollMediaSectionConfig(BuzzCardHelper.createMediaConfig(config))
    }
}

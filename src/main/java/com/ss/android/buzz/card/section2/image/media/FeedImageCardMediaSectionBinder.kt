/*
 * Maps any FeedCardBase to FeedImageCardMediaSection. Its FeedImageCardMediaConfig is built from
 * the cover ToggleConfig that CardContentConfigFactory.createCoverConfig derives from the card,
 * and that config reaches the gallery presenter in onInitView.
 */
package com.ss.android.buzz.card.section2.image.media

import com.bytedance.i18n.android.feed.FeedContext
import com.bytedance.i18n.android.feed.card.base.FeedCardBase
import com.bytedance.i18n.di.ServiceBinding
import com.bytedance.i18n.sdk.core.section.section.AbsSection
import com.bytedance.i18n.sdk.core.section.section.SectionConfig
import com.ss.android.buzz.card.CardContentConfigFactory
import com.ss.android.buzz.card.section2.binder.SectionBinder

@ServiceBinding(SectionBinder::class)
class FeedImageCardMediaSectionBinder : SectionBinder<FeedCardBase> {
    override fun getSectionClass(): Class<out AbsSection<*>> = FeedImageCardMediaSection::class.java
    /**
     * feedContext is unused.
     */
    override fun createSection(feedContext: FeedContext, config: FeedCardBase): SectionConfig =
        FeedImageCardMediaConfig(CardContentConfigFactory.createCoverConfig(config))
}

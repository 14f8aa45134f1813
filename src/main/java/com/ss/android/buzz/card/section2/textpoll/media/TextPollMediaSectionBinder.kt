/*
 * Registers the binder that turns a feed card config into the config for FeedTextPollMediaSection.
 * The section later reads that config when it builds its presenter.
 */
package com.ss.android.buzz.card.section2.textpoll.media

import com.bytedance.i18n.android.feed.FeedContext
import com.bytedance.i18n.android.feed.card.base.FeedCardBase
import com.bytedance.i18n.di.ServiceBinding
import com.bytedance.i18n.sdk.core.section.section.AbsSection
import com.bytedance.i18n.sdk.core.section.section.SectionConfig
import com.ss.android.buzz.card.CardContentConfigFactory
import com.ss.android.buzz.card.section2.binder.SectionBinder

@ServiceBinding(value = SectionBinder::class)
class TextPollMediaSectionBinder : SectionBinder<FeedCardBase> {

    override fun getSectionClass(): Class<out AbsSection<*>> {
        return FeedTextPollMediaSection::class.java
    }

    override fun getBinderName(): String {
        return super.getBinderName()
    }

    override fun createSection(feedContext: FeedContext, config: FeedCardBase): SectionConfig {
        // The media config built from the card becomes sectionConfig.mediaConfig, which onInitView
        // passes to BuzzTextPollCoverPresenter.
        return TextPollMediaSectionModel(CardContentConfigFactory.createMediaConfig(config))
    }
}

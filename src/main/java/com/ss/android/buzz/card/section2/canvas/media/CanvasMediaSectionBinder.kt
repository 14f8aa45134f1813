/*
 * Turns the BuzzActionBarCard into a media config through
 * CardContentConfigFactory.createMediaConfig and wraps it in CanvasMediaSectionConfig.
 * FeedCanvasMediaSection passes that mediaConfig to ImageCoverPresenter, and the card itself is
 * not kept in the config.
 */
package com.ss.android.buzz.card.section2.canvas.media

import com.bytedance.i18n.android.feed.FeedContext
import com.bytedance.i18n.di.ServiceBinding
import com.bytedance.i18n.sdk.core.section.section.SectionConfig
import com.ss.android.buzz.card.CardContentConfigFactory
import com.ss.android.buzz.card.actionbar.BuzzActionBarCard
import com.ss.android.buzz.card.section2.binder.SectionBinder

@ServiceBinding(value = SectionBinder::class)
class CanvasMediaSectionBinder : SectionBinder<BuzzActionBarCard> {
    override fun getSectionClass() = FeedCanvasMediaSection::class.java

    override fun createSection(feedContext: FeedContext, config: BuzzActionBarCard): SectionConfig {
        return CanvasMediaSectionConfig(CardContentConfigFactory.createMediaConfig(config))
    }

}

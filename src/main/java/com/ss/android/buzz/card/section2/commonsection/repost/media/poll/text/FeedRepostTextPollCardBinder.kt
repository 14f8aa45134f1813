/*
 * Builds the config for the text poll repost media section from a feed card: the binder names
 * FeedRepostTextPollCardMediaSection as its section class, derives a locale-aware basic config
 * from the card and wraps it in FeedRepostTextPollCardConfig, the config type that section is
 * declared on.
 */
package com.ss.android.buzz.card.section2.commonsection.repost.media.poll.text

import com.bytedance.i18n.android.feed.card.base.FeedCardBase
import com.bytedance.i18n.android.feed.FeedContext
import com.bytedance.i18n.di.ServiceBinding
import com.bytedance.i18n.sdk.core.section.section.SectionConfig
import com.ss.android.buzz.card.BuzzCardHelper
import com.ss.android.buzz.card.section2.binder.SectionBinder

@ServiceBinding(SectionBinder::class)
class FeedRepostTextPollCardBinder : SectionBinder<FeedCardBase> {
    override fun getSectionClass() = FeedRepostTextPollCardMediaSection::class.java

    override fun getTag() = SectionBinder.BinderNameHelper.defaultTag(this)

    override fun createSection(feedContext: FeedContext, config: FeedCardBase): SectionConfig {
        // Unlike the image poll binder, this one builds a BasicLocaleConfig through
        // createBasicLocaleConfig.
        val mediaConfig = BuzzCardHelper.CardContentConfigFactory.createBasicLocaleConfig(config)


        return FeedRepostTextPollCardConfig(mediaConfig)
    }

}

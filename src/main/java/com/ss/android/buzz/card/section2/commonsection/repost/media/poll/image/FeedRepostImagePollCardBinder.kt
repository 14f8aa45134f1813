/*
 * Builds the config for the image poll repost media section from a feed card: the binder names
 * FeedRepostImagePollCardMediaSection as its section class, derives a basic config from the card
 * and wraps it in FeedRepostImagePollCardConfig, the config type that section is declared on.
 */
package com.ss.android.buzz.card.section2.commonsection.repost.media.poll.image

import com.bytedance.i18n.android.feed.card.base.FeedCardBase
import com.bytedance.i18n.android.feed.FeedContext
import com.bytedance.i18n.di.ServiceBinding
import com.bytedance.i18n.sdk.core.section.section.SectionConfig
import com.ss.android.buzz.card.BuzzCardHelper
import com.ss.android.buzz.card.section2.binder.SectionBinder

@ServiceBinding(SectionBinder::class)
class FeedRepostImagePollCardBinder : SectionBinder<FeedCardBase> {
    override fun getSectionClass() = FeedRepostImagePollCardMediaSection::class.java

    override fun getTag() = SectionBinder.BinderNameHelper.defaultTag(this)

    override fun createSection(feedContext: FeedContext, config: FeedCardBase): SectionConfig {
        // The image variant uses createBasicConfig, where the text poll binder uses the
        // locale-aware createBasicLocaleConfig.
        val mediaConfig = BuzzCardHelper.CardContentConfigFactory.createBasicConfig(config)


        return FeedRepostImagePollCardConfig(mediaConfig)
    }

}

package com.ss.android.buzz.card

import com.bytedance.i18n.android.feed.card.base.FeedCardBase
import com.ss.android.buzz.card.videocard.config.VideoCardConfig
import com.ss.android.buzz.section.content.FeedLoadParams
import com.ss.android.buzz.section.head.BuzzHeadConfig
import com.ss.android.buzz.section.interactionbar.BuzzActionBarParams
import com.ss.android.buzz.section.mediacover.config.BasicConfig
import com.ss.android.buzz.section.mediacover.config.FeedStateConfig

/**
 * What the section binders of a card build from the card's config: the head, content, media and
 * action bar configs of its sections.
 */
object BuzzCardHelper {

    val CardContentConfigFactory = com.ss.android.buzz.card.CardContentConfigFactory

    fun createHeadConfig(config: FeedCardBase): BuzzHeadConfig = HeadConfigFactory.create(config)

    fun createContentConfig(config: FeedCardBase): FeedLoadParams = CardContentConfigFactory.create(config)

    fun createContentConfig(config: VideoCardConfig): FeedStateConfig = CardContentConfigFactory.create(config)

    fun createMediaConfig(config: FeedCardBase): BasicConfig = CardContentConfigFactory.createBasicConfig(config)

    fun createMediaConfig(config: VideoCardConfig): FeedStateConfig = CardContentConfigFactory.create(config)

    /** The content of a reposted post inside a card, loaded as the card's own content is. */
    fun createRepostConfig(config: VideoCardConfig): FeedLoadParams = createFeedConfig(config, true, true)

    /** The feed content of a card; forward says whether it shows a reposted post. */
    fun createFeedConfig(config: FeedCardBase, forward: Boolean, enabled: Boolean): FeedLoadParams {
        val params = CardContentConfigFactory.create(config)
        return FeedLoadParams(enabled, position = params.position, feedScene = params.feedScene,
            extras = (params.extras ?: emptyMap()) + ("forward" to forward))
    }

    fun getActionBarParams(config: FeedCardBase): BuzzActionBarParams =
        CardContentConfigFactory.createActionBarParams(config)
}

package com.ss.android.buzz.card

import com.bytedance.i18n.android.feed.card.base.BaseActionBarConfig
import com.bytedance.i18n.android.feed.card.base.FeedCardBase
import com.ss.android.buzz.card.actionbar.BuzzActionBarCard
import com.ss.android.buzz.card.videocard.config.VideoCardConfig
import com.ss.android.buzz.richspan.RichSpanTextView
import com.ss.android.buzz.section.content.FeedLoadParams
import com.ss.android.buzz.section.interactionbar.BuzzActionBarParams
import com.ss.android.buzz.section.interactionbar.BuzzActionBarPosition
import com.ss.android.buzz.section.mediacover.config.BasicConfig
import com.ss.android.buzz.section.mediacover.config.BasicLocaleConfig
import com.ss.android.buzz.section.mediacover.config.FeedSceneIndexConfig
import com.ss.android.buzz.section.mediacover.config.FeedStateConfig
import com.ss.android.buzz.section.mediacover.config.ToggleConfig
import com.ss.android.detailaction.ActionPosition
import com.ss.android.uilib.base.page.BasePageFragment

/**
 * Builds the configs of a card's sections from the card's config: the locale, page, category and
 * event params of the card go to each section, and a card with an action bar hands on where its
 * bar and share panel sit.
 */
object CardContentConfigFactory {

    /** Where a card without an action bar config shares from. */
    private val defaultSharePosition = ActionPosition("feed_card", 0)

    internal fun params(params: Map<String, Any?>?): Map<String, Any>? =
        params?.filterValues { it != null }?.mapValues { it.value!! }

    fun createActionBarParams(config: FeedCardBase): BuzzActionBarParams {
        val actionBar = config as? BaseActionBarConfig
        return BuzzActionBarParams(
            actionBar?.actionBarPosition ?: BuzzActionBarPosition.FEED_CARD_ACTION_BAR,
            actionBar?.isSupportForward ?: true,
            actionBar?.sharePagePosition ?: defaultSharePosition,
            config.locale,
            params(config.params),
            config.page
        )
    }

    fun createDigConfig(config: FeedCardBase): BuzzActionBarParams = createActionBarParams(config)

    fun create(config: FeedCardBase): FeedLoadParams =
        FeedLoadParams(position = RichSpanTextView.defaultIndex, feedScene = config.category, extras = params(config.params))

    /** The play state of a card's video, in the scene of the card's category. */
    fun createFeedStateConfig(config: FeedCardBase): FeedStateConfig =
        FeedStateConfig(config.locale, scene = config.category, page = config.page, params = params(config.params))

    /** The sections of a video card take its play state as their content config. */
    fun create(config: VideoCardConfig): FeedStateConfig =
        createFeedStateConfig(config).also { it.isImmersiveEnabled = config.isImmersiveEnabled }

    fun createBasicConfig(config: FeedCardBase): BasicConfig =
        BasicConfig(config.locale, config.page, params(config.params))

    fun createBasicLocaleConfig(config: FeedCardBase): BasicLocaleConfig =
        BasicLocaleConfig(config.locale, config.page, params(config.params))

    fun createMediaConfig(config: FeedCardBase): BasicLocaleConfig = createBasicLocaleConfig(config)

    fun createMediaConfig(config: BuzzActionBarCard): FeedSceneIndexConfig =
        FeedSceneIndexConfig(config.locale, config.page, config.category, params = params(config.params))

    fun createCoverConfig(config: FeedCardBase): ToggleConfig =
        ToggleConfig(config.locale, page = config.page, params = params(config.params))
}

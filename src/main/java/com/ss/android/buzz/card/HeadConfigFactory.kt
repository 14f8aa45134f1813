package com.ss.android.buzz.card

import androidx.fragment.app.Fragment
import com.bytedance.i18n.android.feed.card.base.FeedCardBase
import com.ss.android.buzz.section.head.BuzzHeadConfig

/**
 * Builds the head config of a card from its config: the card's locale, page and lifecycle.
 */
object HeadConfigFactory {
    fun create(config: FeedCardBase): BuzzHeadConfig =
        BuzzHeadConfig(config.locale, config.page as? Fragment, config.lifecycleOwner)
}

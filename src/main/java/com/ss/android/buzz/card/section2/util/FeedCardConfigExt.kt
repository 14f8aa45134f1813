package com.ss.android.buzz.card.section2.util

import com.bytedance.i18n.android.feed.card.base.FeedCardConfig

/**
 * What the card's interactions (such as the fast comment box) are configured by: the category of
 * its feed.
 */
fun FeedCardConfig.interactionConfig(): String = category

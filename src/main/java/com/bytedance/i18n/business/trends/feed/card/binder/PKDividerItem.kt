package com.bytedance.i18n.business.trends.feed.card.binder

/**
 * A blank gap at either end of a PK card's horizontal list of posts, width in dp.
 */
data class PKDividerItem(val width: Int)

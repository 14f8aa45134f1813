package com.ss.android.buzz.section.trends.pk

import com.bytedance.i18n.business.trends.feed.card.section.TopicDetailPagePKCardUserStyleContentSection

/**
 * The feed's user-style (wide) PK content section: the same section that the topic page shows,
 * under the name that the feed's card binders and parsers give it.
 */
typealias FeedPKCardUserStyleContentSection = TopicDetailPagePKCardUserStyleContentSection

/** The section's card data, under the names that its parsers fill it by. */
val FeedPKCardUserStyleContentSection.fetcher get() = cardModel

fun FeedPKCardUserStyleContentSection.isCanShowSet() = cardModel

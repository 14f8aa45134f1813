package com.bytedance.i18n.android.feed

import com.bytedance.article.common.impression.ImpressionManager

/** The FeedContext keys of a page's own impression records, kept beside the feed's analyse collector. */
class FeedImpressionKey
class ItemImpressionManagerKey

fun setFeedAnalyseManager(context: FeedContext, manager: ImpressionManager<*>) = context.put(FeedImpressionKey::class.java, manager)

fun setImpressionManager(context: FeedContext, manager: ImpressionManager<*>) = context.put(ItemImpressionManagerKey::class.java, manager)

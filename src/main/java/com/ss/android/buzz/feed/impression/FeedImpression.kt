package com.ss.android.buzz.feed.impression

import com.bytedance.article.common.impression.ImpressionItem
import com.bytedance.article.common.impression.ImpressionManager

/** The impression records of a feed's cards, for the feed of categoryName. */
class FeedImpression(val categoryName: String) : ImpressionManager<ImpressionItem>()

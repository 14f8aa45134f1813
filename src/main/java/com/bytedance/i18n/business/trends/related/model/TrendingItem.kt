package com.bytedance.i18n.business.trends.related.model

import com.ss.android.buzz.BuzzTopic

/** A row of the related trending page: a topic, a hashtag or the footer that loads the next page. */
abstract class TrendingItem

class ForumItem(val forum: BuzzTopic) : TrendingItem()

class HashtagItem(val hashtag: BuzzTopic) : TrendingItem()

/** [state] is [MORE] (binding it loads the next page), [FAILED] (a tap retries) or [END]. */
class LoadMoreItem(val state: Int) : TrendingItem() {
    companion object {
        const val MORE = 0
        const val FAILED = 1
        const val END = 2
    }
}

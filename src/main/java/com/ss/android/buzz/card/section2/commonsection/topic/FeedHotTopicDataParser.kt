/*
 * Parses comment card data for the hot topic section by binding the card's article to the
 * section's isCanShow fetcher, which every later section step reads.
 */
package com.ss.android.buzz.card.section2.commonsection.topic

import com.bytedance.i18n.sdk.core.section.dataparse.DataParser
import com.ss.android.buzz.card.comment.model.CommentCardData2

class FeedHotTopicDataParser : DataParser<CommentCardData2, FeedHotTopicSection> {

    override fun parse(data: CommentCardData2, section: FeedHotTopicSection, cachedData: Map<Class<out Any>, List<Any>>?) {
        bindDataFetcher(section.isCanShow, data.article)
    }
}

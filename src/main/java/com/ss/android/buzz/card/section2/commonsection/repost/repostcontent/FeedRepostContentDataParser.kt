/*
 * Copies a comment card's repost info and content model into the two fetchers of
 * FeedRepostContentSectionNew; when the card has no comment info, neither fetcher is filled and
 * the section sees no data.
 */
package com.ss.android.buzz.card.section2.commonsection.repost.repostcontent

import com.bytedance.i18n.sdk.core.section.dataparse.DataParser
import com.ss.android.buzz.card.comment.model.CommentCardData2

class FeedRepostContentDataParser : DataParser<CommentCardData2, FeedRepostContentSectionNew> {

    override fun parse(data: CommentCardData2, section: FeedRepostContentSectionNew, sectionDep: Map<Class<out Any>, List<Any>>?) {
        data.commentInfo?.let { commentInfo ->
            fetchSectionData(section.repostDataFetcher, commentInfo.repostInfo)
            fetchSectionData(section.contentDataFetcher, commentInfo.contentModel)
        }
    }
}

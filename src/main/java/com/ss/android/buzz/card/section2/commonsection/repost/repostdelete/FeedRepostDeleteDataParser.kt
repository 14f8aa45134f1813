/*
 * Passes a comment card's repost info to the delete section's single fetcher, which that section
 * reads to decide whether to show; with null comment info the fetcher stays unfilled.
 */
package com.ss.android.buzz.card.section2.commonsection.repost.repostdelete

import com.bytedance.i18n.sdk.core.section.dataparse.DataParser
import com.ss.android.buzz.card.comment.model.CommentCardData2

class FeedRepostDeleteDataParser : DataParser<CommentCardData2, FeedRepostDeleteSection> {

    override fun parse(data: CommentCardData2, section: FeedRepostDeleteSection, sectionDep: Map<Class<out Any>, List<Any>>?) {
        data.commentInfo?.let { commentInfo ->
            fetchSectionData(section.isCanShowSet(), commentInfo.repostInfo)
        }
    }
}

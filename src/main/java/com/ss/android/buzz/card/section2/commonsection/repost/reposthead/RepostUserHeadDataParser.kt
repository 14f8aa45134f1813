/*
 * Copies the repost head part of a CommentCardData2 into the three fetchers of
 * FeedRepostUserHeadSection: repost info, head info, and a flag for whether the reposted content
 * has a display title.
 */
package com.ss.android.buzz.card.section2.commonsection.repost.reposthead

import com.bytedance.i18n.sdk.core.section.dataparse.DataParser
import com.ss.android.buzz.card.comment.model.CommentCardData2

public final class RepostUserHeadDataParser : DataParser<CommentCardData2, FeedRepostUserHeadSection> {
    override fun parse(data: CommentCardData2, section: FeedRepostUserHeadSection, payloads: Map<Class<out Any>, List<Any>>?) {
        val repostHeadData = data.repostHeadData
        // When repostHeadData is null, no fetcher is bound by this call.
        if (repostHeadData != null) {
            bindValue(section.getRepostFetcher(), repostHeadData.repostInfo)
            bindValue(section.getHeadInfoFetcher(), repostHeadData.headInfo)
            // The head drops its bottom margin when the reposted content has a title.
            val displayTitle: CharSequence? = repostHeadData.repostContent.displayTitle
            // Null and zero-length titles both count as absent, while a title of one space counts
            // as present.
            val hasDisplayTitle = !(displayTitle == null || displayTitle.length == 0)
            bindValue(section.getNoBottomMarginFetcher(), hasDisplayTitle)
        }
    }
}

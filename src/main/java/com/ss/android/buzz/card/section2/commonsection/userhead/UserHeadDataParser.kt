/*
 * Copies a comment card's head info model into the user head section's fetcher, which the section
 * reads on every bind.
 */
package com.ss.android.buzz.card.section2.commonsection.userhead

import com.bytedance.i18n.sdk.core.section.dataparse.DataParser
import com.ss.android.buzz.card.comment.model.CommentCardData2

class UserHeadDataParser : DataParser<CommentCardData2, FeedUserHeadSectionGroup> {
    override fun parse(
        data: CommentCardData2,
        section: FeedUserHeadSectionGroup,
        pool: Map<Class<out Any>, List<Any>>?
    ) {
        setFetcherValue(section.isCanShowSet(), data.headInfoModel)
    }
}

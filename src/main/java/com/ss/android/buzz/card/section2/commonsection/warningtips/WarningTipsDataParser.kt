/*
 * Builds warning params for a comment card through createWarningTips and stores them in the
 * section's fetcher. The category name is null when the section has no feed context.
 */
package com.ss.android.buzz.card.section2.commonsection.warningtips

import com.bytedance.i18n.android.feed.categoryName
import com.bytedance.i18n.android.jigsaw2.helper.getFeedContext
import com.bytedance.i18n.sdk.core.section.dataparse.DataParser
import com.ss.android.buzz.card.comment.model.CommentCardData2

class WarningTipsDataParser : DataParser<CommentCardData2, FeedWarningTipsSection> {
    override fun parse(
        data: CommentCardData2,
        section: FeedWarningTipsSection,
        pool: Map<Class<out Any>, List<Any>>?
    ) {
        setFetcherValue(
            section.isCanShowSet(),
            createWarningTips(
                data,
                section.getFeedContext()?.categoryName
            )
        )
    }
}

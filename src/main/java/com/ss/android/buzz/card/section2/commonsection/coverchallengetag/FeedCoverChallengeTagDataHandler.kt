/*
 * Fills the cover challenge tag section's fetcher with a challenge pulled from the card data.
 * extractChallenge receives the constant 5, the card, and the category name of the section's feed
 * context.
 */
package com.ss.android.buzz.card.section2.commonsection.coverchallengetag

import com.bytedance.i18n.android.feed.categoryName
import com.bytedance.i18n.android.jigsaw2.helper.feedContext
import com.bytedance.i18n.sdk.core.section.dataparse.DataParser
import com.ss.android.buzz.card.comment.model.CommentCardData2
import com.ss.android.buzz.card.section2.commonsection.challengetag.extractChallenge

class FeedCoverChallengeTagDataHandler : DataParser<CommentCardData2, FeedCoverChallengeTagSection> {
    override fun parse(
        data: CommentCardData2,
        section: FeedCoverChallengeTagSection,
        dataList: Map<Class<out Any>, List<Any>>?,
    ) {
        // categoryName is null here whenever the section has no feed context.
        extractChallenge(
            5,
            data,
            section.feedContext?.categoryName
        )?.let {
            // Only a non-null challenge is stored; a null result leaves the fetcher untouched.
            setFetcherValue(section.isCanShowSet(), it)
        }
    }
}

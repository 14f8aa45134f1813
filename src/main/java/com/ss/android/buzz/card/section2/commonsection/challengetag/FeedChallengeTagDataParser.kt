/*
 * Fills the challenge tag section's only fetcher from a comment card, but only when a challenge
 * can be extracted.
 */
package com.ss.android.buzz.card.section2.commonsection.challengetag

import com.bytedance.i18n.android.feed.categoryName
import com.bytedance.i18n.android.jigsaw2.helper.feedContext
import com.bytedance.i18n.sdk.core.section.dataparse.DataParser
import com.ss.android.buzz.card.comment.model.CommentCardData2
import com.ss.android.buzz.util.extensions.BuzzExtensions

class FeedChallengeTagDataParser : DataParser<CommentCardData2, FeedChallengeTagSection> {

    override fun parse(data: CommentCardData2, section: FeedChallengeTagSection, payloads: Map<Class<out Any>, List<Any>>?) {
        // Plain let, not ?.let, so this runs even without a feed context and then passes a null
        // category name, which extractChallenge stores as an empty string.
        section.feedContext()?.categoryName.let {
            // publishTime 0 is passed to the priority lookup. With no challenge, isCanShowSet is
            // not bound here, which leaves canShowLogic without data.
            extractChallenge(0, data, it)?.also { challenge ->
                bindDataFetcher(
                    section.isCanShowSet,
                    ChallengeTagData(
                        challenge,
                        BuzzExtensions.isMusicChallenge(data.feedItem, challenge)
                    )
                )
            }
        }

    }
}

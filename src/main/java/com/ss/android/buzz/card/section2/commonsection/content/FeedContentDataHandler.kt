/*
 * Fills the content section's data fetcher from a CommentCardData2 by passing the card's
 * contentModelInfo to setFetcherValue.
 */
package com.ss.android.buzz.card.section2.commonsection.content

import com.bytedance.i18n.sdk.core.section.dataparse.DataParser
import com.ss.android.buzz.card.comment.model.CommentCardData2
import com.ss.android.buzz.card.imagetextcard.model.BuzzImageTextCardModel

class FeedContentDataHandler : DataParser<CommentCardData2, FeedContentSection> {
    override fun parse(data: CommentCardData2, section: FeedContentSection, dataMap: Map<Class<out Any>, List<Any>>?) {
        // Image-text cards reach the fetcher only when shouldShowContent() is true; otherwise this
        // handler sets nothing for them. Every other card type is always passed through.
        if (data is BuzzImageTextCardModel) {
            if (data.shouldShowContent()) {
                setFetcherValue(section.isCanShowSet(), data.contentModelInfo)
            }
        } else {
            setFetcherValue(section.isCanShowSet(), data.contentModelInfo)
        }
    }

}

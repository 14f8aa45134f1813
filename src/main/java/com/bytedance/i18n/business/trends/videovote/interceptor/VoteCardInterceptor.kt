/*
 * Filters the card list returned by the jigsaw engine. intercept walks cardModels with an explicit
 * iterator, removes matching vote cards in place and returns the same CardDataList. Cards of other
 * types pass through untouched.
 */
package com.bytedance.i18n.business.trends.videovote.interceptor

import com.bytedance.i18n.android.jigsaw.engine.BaseEngineInterceptor
import com.bytedance.i18n.android.jigsaw.engine.CardDataList
import com.bytedance.i18n.android.jigsaw.engine.configs.EngineRequest
import com.bytedance.i18n.android.jigsaw.engine.configs.ProviderRequestParam
import com.bytedance.i18n.business.trends.videovote.model.BuzzVideoVoteCardModel

class VoteCardInterceptor : BaseEngineInterceptor() {

    override fun getName(): String = "BuzzVideoVoteCardInterceptor"

    // Drops vote cards that carry three or fewer articles; other cards are kept.
    override fun intercept(queryContext: ProviderRequestParam,
                           key: EngineRequest,
                           engineResult: CardDataList): CardDataList {
        engineResult.cardModels
                .iterator()
                .run {
                    while (hasNext()) {
                        val card = next() as? BuzzVideoVoteCardModel
                        // A null article list counts as zero, so that card is dropped; a card with
                        // exactly 3 articles is dropped, and one with 4 is kept.
                        if (card != null && (card.articles?.size ?: 0) <= 3) {
                            remove()
                        }
                    }
                }

        return engineResult
    }

    companion object {}
}

/*
 * Counts the cards delivered through engine results, and how many of them are BuzzVideoCardModel.
 * Each onResult appends the result's cards to a running list and recomputes both counters from the
 * whole list, so the counts cover every result since the last reset. reset empties the list and
 * zeroes both counters.
 */
package com.ss.android.buzz.article.interceptor

import com.bytedance.i18n.android.jigsaw.engine.JigsawInterceptor
import com.bytedance.i18n.android.jigsaw.engine.base.model.JigsawCellModel
import com.bytedance.i18n.android.jigsaw.engine.configs.EngineRequest
import com.bytedance.i18n.android.jigsaw.engine.configs.ProviderRequestParam
import com.bytedance.i18n.android.jigsaw.engine.transformer.model.JigsawStreamModel
import com.ss.android.buzz.card.videocard.model.BuzzVideoCardModel
import com.ss.android.buzz.feed.framework.FeedFragment
import java.util.concurrent.atomic.AtomicInteger

/**
 * Keeps track of how many cards, and how many of them video cards, the feed has received.
 */
class ConsumeCardCountStatisticInterceptor(private val fragment: FeedFragment): JigsawInterceptor {
    /**
     * Every card received since the last reset; both counters are derived from it rather than
     * incremented.
     */
    private val cards = mutableListOf<JigsawCellModel>()
    val consumeCardCount = AtomicInteger(0)
    val videoCardCount = AtomicInteger(0)

    fun reset() {
        cards.clear()
        consumeCardCount.set(0)
        videoCardCount.set(0)
    }

    override fun onResult(
        key: EngineRequest,
        data: JigsawStreamModel<JigsawCellModel>,
        queryContext: ProviderRequestParam,
        isPreload: Boolean
    ) {
        // A result without data adds nothing; e.g. 10 stored cards with 3 videos plus 5 new cards
        // with 2 videos set the counts to 15 and 5.
        val list = data.data?.cards() ?: emptyList()
        cards.addAll(list)
        consumeCardCount.set(cards.size)
        videoCardCount.set(cards.count { it is BuzzVideoCardModel })
    }

    override fun name() = "ConsumeCardCountStatisticInterceptor"
}

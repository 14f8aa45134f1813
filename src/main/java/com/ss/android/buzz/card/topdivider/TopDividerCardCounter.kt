/*
 * Counts the top divider cards in a feed fragment's current engine result, giving 0 when there is
 * no result or no card list.
 */
package com.ss.android.buzz.card.topdivider

import com.bytedance.i18n.android.feed.card.base.CardCounter
import com.bytedance.i18n.di.ServiceBinding
import com.ss.android.buzz.feed.framework.FeedFragment

@ServiceBinding(key = CardCounter::class)
class TopDividerCardCounter : CardCounter {
    override fun countCards(fragment: FeedFragment): Int {
        val cardList = fragment.feedEngine.currentResult
        return cardList?.cardModels?.count { it is TopDividerCardModel } ?: 0
    }
}

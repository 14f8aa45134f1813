package com.ss.android.buzz.feed.framework

import com.bytedance.i18n.android.jigsaw.engine.CardDataList
import com.bytedance.i18n.android.jigsaw.engine.base.model.JigsawCellModel
import com.bytedance.i18n.android.jigsaw.engine.base.model.JigsawItemModel
import com.bytedance.i18n.android.jigsaw.engine.configs.JigsawCoreEngineParam
import com.bytedance.i18n.android.feed.FeedContext
import com.ss.android.buzz.feed.framework.base.AbsFeedViewModel

/**
 * What a feed page's components change in its feed: the cards that its view model holds, the
 * engine configuration that loads them, and the list that shows them.
 */
class FeedController(private val fragment: FeedFragment) {
    private val viewModel get() = fragment.feedViewModel

    val engineConfig: AbsFeedViewModel.EngineConfig get() = viewModel.engineConfig

    val feedParams: JigsawCoreEngineParam get() = viewModel.queryParams

    val feedContext: FeedContext get() = fragment.feedContext

    /** The card list of the last load, with the cards changed since. */
    val lastEngineResult: CardDataList? get() = viewModel.currentCardList

    val cardDataManager = CardDataManager()

    inner class CardDataManager {
        val cardCount: Int get() = lastEngineResult?.cardModels?.size ?: 0
    }

    /** The cards at these positions; a position past the end is left out. */
    fun getItems(positions: List<Int>): List<JigsawCellModel> =
        positions.mapNotNull { lastEngineResult?.cardModels?.getOrNull(it) }

    /** Shows the card again, as it was changed in place; notify false leaves the list as it is. */
    fun updateItem(item: JigsawCellModel, notify: Boolean) {
        val index = fragment.feedAdapter().items.indexOf(item)
        if (notify && index >= 0) {
            fragment.feedAdapter().notifyItemChanged(index)
        }
    }

    fun removeItems(items: List<JigsawCellModel>) = viewModel.removeItems(items)

    fun removeCards(cards: List<JigsawCellModel>) = removeItems(cards)

    /** Puts the cards into the list at position (its end when past it), after delayMillis. */
    fun insertItems(items: List<JigsawCellModel>, position: Int, delayMillis: Long) {
        val insert = Runnable {
            val cards = lastEngineResult?.cardModels.orEmpty().toMutableList()
            cards.addAll(position.coerceIn(0, cards.size), items)
            viewModel.replaceCards(cards)
        }
        if (delayMillis > 0) android.os.Handler(android.os.Looper.getMainLooper()).postDelayed(insert, delayMillis) else insert.run()
    }

    /** Puts the cards at the top of the list. */
    fun insertCards(cards: List<JigsawCellModel>) = insertItems(cards, 0, 0)

    /** Asks the page to reload its newest page after delayMillis, as its pull does. */
    fun refresh(delayMillis: Long, byUser: Boolean) {
        fragment.feedEventManager.triggerRefresh(delayMillis, byUser)
    }

    /** The list takes the focus after delayMillis; hasFocus false leaves it. */
    fun requestFocusDelayed(delayMillis: Long, hasFocus: Boolean) {
        val list = fragment.recyclerView ?: return
        if (hasFocus) {
            list.postDelayed({ list.requestFocus() }, delayMillis)
        }
    }

    // The feed, under the names that the gallery tab takes it by.
    fun engine(): AbsFeedViewModel.EngineConfig = engineConfig

    fun resultLiveData() = viewModel.cardListData

    fun currentResult(): CardDataList? = lastEngineResult

    fun requestParams(): JigsawCoreEngineParam = feedParams

    fun removeModels(groupIds: List<Long>) = viewModel.removeCardsByGroupIds(groupIds)

    /** Shows the cards again, so that the page's empty state follows them. */
    fun updateEmptyView(notify: Boolean) = viewModel.refreshFooter(notify)

    /** The position of the card with this unique key, or null when the list has none. */
    fun indexOf(uniqueKey: String): Int? =
        lastEngineResult?.cardModels?.indexOfFirst { (it as? JigsawItemModel)?.uniqueKey() == uniqueKey }?.takeIf { it >= 0 }

    /** The key of the feed's cards: its category and the user its pages are of. */
    fun cacheKey(): String = feedParams.category + "_" + feedParams.categoryParameter
}

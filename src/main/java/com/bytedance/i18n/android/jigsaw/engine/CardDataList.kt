/*
 * Holds the feed's cards as an ordered list plus a LongSparseArray index keyed by card id, so
 * lookups by id need no scan of the list. Each method that adds or replaces cards also updates the
 * index through registerCard, and removeCard drops the card from both. The constructor keeps the
 * caller's list itself, not a copy, while resetCards swaps in a fresh copy. Assigning cardModels
 * directly skips the index, so findCardById then sees only cards registered earlier.
 */
package com.bytedance.i18n.android.jigsaw.engine

import androidx.collection.LongSparseArray
import com.bytedance.i18n.android.jigsaw.engine.base.model.JigsawCellModel
import com.bytedance.i18n.android.jigsaw.engine.configs.QueryContext

class CardDataList(aggregatedDataList: MutableList<JigsawCellModel>, extendStatus: ExtendStatus) {
    var cardModels: MutableList<JigsawCellModel> = aggregatedDataList
    val extendStatus = extendStatus

    /** The query that brought this list: a refresh or a load-more, and how it went. */
    val queryContext: QueryContext get() = extendStatus
    val extendInfo get() = extendStatus
    val cards: MutableList<JigsawCellModel> get() = cardModels
    private val cardIndex = LongSparseArray<JigsawCellModel>()

    init {
        registerAllCards()
    }

    private fun registerAllCards() {
        for (cardModel in cardModels) {
            registerCard(cardModel)
        }
    }

    fun clear() {
        cardIndex.clear()
        cardModels.clear()
    }

    /**
     * Reads only the index, so it returns null for an id never registered or already removed.
     */
    fun findCardById(id: Long): JigsawCellModel? {
        return cardIndex[id]
    }

    fun getCardAt(index: Int): JigsawCellModel? {
        return if (index in cardModels.indices) {
            cardModels[index]
        } else {
            null
        }
    }

    fun resetCards(cardModelList: List<JigsawCellModel>) {
        cardModels = cardModelList.toMutableList()
        cardIndex.clear()
        registerAllCards()
    }

    /**
     * Matches cards by equals, skips any not in the list, and keeps the input order; for example,
     * [c, x, a] against the list [a, b, c] gives [2, 0].
     */
    fun indicesOf(cardModelList: List<JigsawCellModel>): List<Int> {
        val result = mutableListOf<Int>()
        cardModelList.forEach {
            val index = cardModels.indexOf(it)
            if (index >= 0) {
                result.add(index)
            }
        }
        return result
    }

    fun removeCard(cardDataModel: JigsawCellModel): Boolean {
        cardIndex.remove(cardDataModel.id)
        return cardModels.remove(cardDataModel)
    }

    /**
     * Overwrites in place every entry whose id matches, then returns a new list in the updated
     * order; with no match the list is unchanged and the returned copy equals it.
     */
    fun replaceCard(cardModel: JigsawCellModel): MutableList<JigsawCellModel> {
        val list = mutableListOf<JigsawCellModel>()
        cardModels.forEachIndexed { index, i ->
            if (cardModel.id == i.id) {
                cardModels[index] = cardModel
                cardIndex.replace(cardModel.id, cardModel)
                list.add(cardModel)
            } else {
                list.add(i)
            }
        }
        return list
    }

    fun insertCard(cardDataModel: JigsawCellModel, index: Int) {
        registerCard(cardDataModel)
        cardModels.add(index, cardDataModel)
    }

    /**
     * Overwrites any earlier card with the same id, so the last one registered wins.
     */
    private fun registerCard(cardModel: JigsawCellModel) {
        if (!cardIndex.containsKey(cardModel.id)) {
            cardIndex.put(cardModel.id, cardModel)
        } else {
            cardIndex.replace(cardModel.id, cardModel)
        }
    }

    fun addCardIfAbsent(data: JigsawCellModel, index: Int) {
        if (!cardModels.contains(data)) {
            cardModels.add(index, data)
            registerCard(data)
        }
    }

    fun insertCards(cardModelList: List<JigsawCellModel>, index: Int) {
        cardModelList.forEach {
            registerCard(it)
        }
        cardModels.addAll(index, cardModelList)
    }
}

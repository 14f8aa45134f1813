/*
 * Inserts a real-time header card directly above the first article card that has a non-empty
 * real-time id, unless the list already holds a header with that id. The card list is changed in
 * place, and intercept returns the same CardDataList it was given.
 */
package com.bytedance.i18n.android.feed.engine.interceptor.engine

import com.bytedance.i18n.android.feed.engine.base.BaseArticleCardModel
import com.bytedance.i18n.android.jigsaw.engine.BaseEngineInterceptor
import com.bytedance.i18n.android.jigsaw.engine.CardDataList
import com.bytedance.i18n.android.jigsaw.engine.base.model.JigsawCellModel
import com.bytedance.i18n.android.jigsaw.engine.configs.EngineRequest
import com.bytedance.i18n.android.jigsaw.engine.configs.ProviderRequestParam
import com.ss.android.buzz.feed.data.BuzzRealTimeHeadModel

class RealTimeCardInsertInterceptor : BaseEngineInterceptor() {

    override fun interceptorName(): String {
        return "RealTimeCardInsertEngineResultInterceptor"
    }

    override fun intercept(queryContext: ProviderRequestParam, key: EngineRequest, engineResult: CardDataList): CardDataList {
        insertRealTimeHead(engineResult.cardModels)
        return engineResult
    }

    private fun insertRealTimeHead(list: MutableList<JigsawCellModel>) {
        val realTimeHeads = list.filterIsInstance(BuzzRealTimeHeadModel::class.java)
        // Only the first matching article is used, so later articles with other real-time ids
        // never get a header in a single pass.
        val pos = list.indexOfFirst {
            it is BaseArticleCardModel && it.article().realTimeInfo()?.realTimeId()?.isNotEmpty() ?: false
        }
        if (pos != -1) {
            val articleId = (list[pos] as BaseArticleCardModel).article().realTimeInfo()?.realTimeId().orEmpty()
            // The elvis runs list.add only when find returns null. The header goes in at pos,
            // which pushes the article down by one: [A, B(id "x"), C] becomes [A, H("x"), B, C],
            // while an existing H("x") anywhere in the list leaves it unchanged.
            realTimeHeads.find { it.realTimeId() == articleId } ?: list.add(pos, BuzzRealTimeHeadModel().apply {
                this.setRealTimeId(articleId)
            })
        }
    }
}

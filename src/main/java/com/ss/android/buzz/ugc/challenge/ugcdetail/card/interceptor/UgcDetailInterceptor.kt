/*
 * Jigsaw engine interceptor that runs over a finished card list and stamps each
 * BuzzUgcDetailCardModel with its position, returning the same list object.
 */
package com.ss.android.buzz.ugc.challenge.ugcdetail.card.interceptor

import com.bytedance.i18n.android.jigsaw.engine.BaseEngineInterceptor
import com.bytedance.i18n.android.jigsaw.engine.CardDataList
import com.bytedance.i18n.android.jigsaw.engine.configs.EngineRequest
import com.bytedance.i18n.android.jigsaw.engine.configs.ProviderRequestParam
import com.ss.android.buzz.ugc.challenge.ugcdetail.model.BuzzUgcDetailCardModel

class UgcDetailInterceptor : BaseEngineInterceptor() {
    override fun intercept(queryContext: ProviderRequestParam, key: EngineRequest, engineResult: CardDataList): CardDataList {
        // Records each UGC detail card's position within the engine result.
        engineResult.cardModels.forEachIndexed { index, model ->
            if (model is BuzzUgcDetailCardModel) {
                // The index counts every card in cardModels, not only detail cards: a detail card
                // after two other cards gets 2.
                model.index = index
            }
        }
        return engineResult
    }

    override fun getName() = "UgcDetailInterceptor"
}

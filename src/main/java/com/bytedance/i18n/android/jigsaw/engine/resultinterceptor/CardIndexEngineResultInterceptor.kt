/*
 * Writes each card's position in the result list into its itemIndex, so the cards carry 0, 1, 2
 * and so on in their current order; it then hands back the same CardDataList object.
 */
package com.bytedance.i18n.android.jigsaw.engine.resultinterceptor

import com.bytedance.i18n.android.jigsaw.engine.BaseEngineInterceptor
import com.bytedance.i18n.android.jigsaw.engine.CardDataList
import com.bytedance.i18n.android.jigsaw.engine.configs.EngineRequest
import com.bytedance.i18n.android.jigsaw.engine.configs.ProviderRequestParam

class CardIndexEngineResultInterceptor : BaseEngineInterceptor() {
    override fun getName(): String {
        return "CardIndexEngineResultInterceptor"
    }

    override fun getPriority(): Int {
        // Int.MIN_VALUE is the lowest priority any interceptor can report.
        return Int.MIN_VALUE
    }

    override fun getSupportedTypes(): List<Int> {
        return listOf(1, 2)
    }

    override fun intercept(queryContext: ProviderRequestParam, key: EngineRequest, engineResult: CardDataList): CardDataList {
        engineResult.cardModels.forEachIndexed { index, jigsawCellModel ->
            jigsawCellModel.itemIndex = index
        }
        return engineResult
    }
}

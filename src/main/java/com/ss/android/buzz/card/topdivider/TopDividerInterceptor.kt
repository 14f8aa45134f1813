/*
 * Rewrites each engine result so it starts with exactly one top divider: dividers already in the
 * list are removed, then a new one is inserted at index 0.
 */
package com.ss.android.buzz.card.topdivider

import com.bytedance.i18n.android.jigsaw.engine.BaseEngineInterceptor
import com.bytedance.i18n.android.jigsaw.engine.CardDataList
import com.bytedance.i18n.android.jigsaw.engine.configs.EngineRequest
import com.bytedance.i18n.android.jigsaw.engine.configs.ProviderRequestParam

class TopDividerInterceptor : BaseEngineInterceptor() {
    override fun interceptorName(): String = "TopDividerInterceptor"

    // Keeps exactly one divider, placed at the top of the result.
    override fun intercept(
        queryContext: ProviderRequestParam,
        key: EngineRequest,
        engineResult: CardDataList
    ): CardDataList {
        // Removing first keeps repeated passes over the same list from stacking dividers.
        engineResult.cardModels.removeAll { it is TopDividerCardModel }
        // The list is changed in place and the same object is returned, so anyone holding
        // engineResult also sees the divider.
        engineResult.cardModels.add(0, TopDividerCardModel())
        return engineResult
    }

    override fun priority() = Int.MIN_VALUE
}

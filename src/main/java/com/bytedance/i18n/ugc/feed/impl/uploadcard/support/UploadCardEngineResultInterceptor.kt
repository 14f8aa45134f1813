/*
 * Engine interceptor that runs the supplied action over the card list only for requests served
 * from local data; every other result is returned as it came.
 */
package com.bytedance.i18n.ugc.feed.impl.uploadcard.support

import com.bytedance.i18n.android.jigsaw.engine.BaseEngineInterceptor
import com.bytedance.i18n.android.jigsaw.engine.configs.ProviderRequestParam
import com.bytedance.i18n.android.jigsaw.engine.configs.EngineRequest
import com.bytedance.i18n.android.jigsaw.engine.CardDataList

class UploadCardEngineResultInterceptor(private val action: (data: CardDataList) -> CardDataList) : BaseEngineInterceptor() {
    override fun intercept(queryContext: ProviderRequestParam, key: EngineRequest, engineResult: CardDataList): CardDataList {
        // Any value of fromLocal other than true, including false, takes the pass-through branch.
        return when (queryContext.fromLocal) {
            true -> action(engineResult)
            else -> engineResult
        }
    }

    override fun interceptorName(): String {
        return "UploadCardEngineResultInterceptor"
    }
}

package com.ss.android.buzz.follow.feed

import com.bytedance.i18n.android.jigsaw.engine.CardDataList
import com.bytedance.i18n.android.jigsaw.engine.configs.QueryContext
import com.bytedance.i18n.android.jigsaw.engine.configs.QueryKey

/**
 * Sees each card list that a feed's engine has loaded, after its other interceptors, and returns
 * the list that the feed shows. Added to the engine configuration's result interceptors.
 */
interface EngineResultInterceptor {
    fun intercept(queryContext: QueryContext, key: QueryKey, engineResult: CardDataList): CardDataList

    fun getName(): String
}

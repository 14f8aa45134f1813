package com.bytedance.i18n.android.jigsaw.engine

import com.bytedance.i18n.android.jigsaw.engine.configs.EngineRequest
import com.bytedance.i18n.android.jigsaw.engine.configs.ProviderRequestParam

/**
 * A step the engine runs over each result before handing it on; interceptors run by priority,
 * highest first, and only for the request types in getSupportedTypes (empty means all).
 */
abstract class BaseEngineInterceptor {
    abstract fun intercept(queryContext: ProviderRequestParam, key: EngineRequest, engineResult: CardDataList): CardDataList

    open fun getName(): String = interceptorName()

    open fun interceptorName(): String = javaClass.simpleName

    open fun getPriority(): Int = priority()

    open fun priority(): Int = 0

    open fun getSupportedTypes(): List<Int> = emptyList()
}

package com.bytedance.i18n.android.jigsaw.engine

import com.bytedance.i18n.android.jigsaw.engine.base.model.JigsawCellModel
import com.bytedance.i18n.android.jigsaw.engine.configs.EngineRequest
import com.bytedance.i18n.android.jigsaw.engine.configs.ProviderRequestParam
import com.bytedance.i18n.android.jigsaw.engine.transformer.model.JigsawStreamModel

/**
 * Sees each page of cells the engine has parsed, before the feed shows it; fromLocal tells a page
 * read from the local cache from one fetched from the server. Interceptors run by priority,
 * highest first. An interceptor handles the page in intercept or in onResult.
 */
interface JigsawInterceptor {
    fun intercept(key: EngineRequest, data: JigsawStreamModel<JigsawCellModel>, queryContext: ProviderRequestParam, fromLocal: Boolean) =
        onResult(key, data, queryContext, fromLocal)

    fun onResult(key: EngineRequest, data: JigsawStreamModel<JigsawCellModel>, queryContext: ProviderRequestParam, isPreload: Boolean) {}

    fun getName(): String = name()

    fun name(): String = javaClass.simpleName

    fun getPriority(): Int = 0
}

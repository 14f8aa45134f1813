package com.ss.android.buzz.component.video.interceptor

import com.bytedance.i18n.android.jigsaw.engine.BaseEngineInterceptor
import com.bytedance.i18n.android.jigsaw.engine.CardDataList
import com.bytedance.i18n.android.jigsaw.engine.configs.EngineRequest
import com.bytedance.i18n.android.jigsaw.engine.configs.ProviderRequestParam

/** Knows the group id of the video just watched; the video tab's results pass through it as they are. */
class JustWatchedInterceptor : BaseEngineInterceptor() {
    private var justWatchedGid: Long? = null

    fun setJustWatchedGid(gid: Long?) {
        justWatchedGid = gid
    }

    override fun intercept(queryContext: ProviderRequestParam, key: EngineRequest, engineResult: CardDataList) = engineResult
}

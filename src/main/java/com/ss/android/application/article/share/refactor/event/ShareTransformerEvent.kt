/*
 * Logs a share transformer event under a fixed type. The strategy name is serialized as
 * transformer_name, the cause as cause_by, and the given params are added in init.
 */
package com.ss.android.application.article.share.refactor.event

import com.google.gson.annotations.SerializedName
import com.ss.android.framework.statistic.asyncevent.AsyncEvent

/**
 * 分享transformer的事件
 */
class ShareTransformerEvent constructor(
    @SerializedName("transformer_name")
    var strategyName: String?,
    @SerializedName("cause_by")
    val causeBy: String,
    params: Map<String, Any>
) : AsyncEvent() {
    override fun eventType(): String = "rd_share_transformer_event"

    init {
        putParams(params)
    }
}

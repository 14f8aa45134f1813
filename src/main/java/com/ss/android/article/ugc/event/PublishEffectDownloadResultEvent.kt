/*
 * Logs how an effect download ended, as an async event.
 */
package com.ss.android.article.ugc.event

import com.google.gson.annotations.SerializedName
import com.ss.android.framework.statistic.asyncevent.AsyncEvent

/**
 * error_code, size and duration default to an empty string and zero, so callers may pass only the
 * id, result and type.
 */
class PublishEffectDownloadResultEvent constructor(
    @SerializedName("effect_id") val effectId: String,
    @SerializedName("result") val result: String,
    @SerializedName("effect_type") val effectType: String,
    @SerializedName("error_code") val errorCode: String = "",
    @SerializedName("size") val size: Int = 0,
    @SerializedName("duration") val duration: Long = 0
) : AsyncEvent() {
    override fun getEventName(): String = "publish_effect_download_result"
}

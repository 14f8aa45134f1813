/*
 * Logs the start of an effect download as an async event that carries only the effect id and
 * effect type, both required.
 */
package com.ss.android.article.ugc.event

import com.google.gson.annotations.SerializedName
import com.ss.android.framework.statistic.asyncevent.AsyncEvent

class PublishEffectDownloadEvent constructor(
    @SerializedName("effect_id") val effectId: String,
    @SerializedName("effect_type") val effectType: String
) : AsyncEvent() {
    override fun getEventName(): String = "publish_effect_download"
}

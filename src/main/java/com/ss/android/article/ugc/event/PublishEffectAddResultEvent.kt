/*
 * Reports the result of loading an effect, as the class doc says, through an async event named
 * publish_effect_add_result. Every field is non-null except effect_id, so a result can be logged
 * without an effect id.
 */
package com.ss.android.article.ugc.event

import com.google.gson.annotations.SerializedName
import com.ss.android.framework.statistic.asyncevent.AsyncEvent

/**
 * 特效加载结果
 */
class PublishEffectAddResultEvent(
    @SerializedName("publish_type") val publishType: String,
    @SerializedName("publish_entrance_tab") val publishEntranceTab: String,
    @SerializedName("position") val position: String,
    @SerializedName("effect_type") val effectType: String,
    @SerializedName("effect_id") val effectId: String?,
    @SerializedName("trace_id") val traceId: String,
    @SerializedName("click_by") val clickBy: String
) : AsyncEvent() {
    override fun getEventName(): String = "publish_effect_add_result"
}

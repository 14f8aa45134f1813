/*
 * Logs a click on an effect tab as an async event. effect_type is the one required field, and the
 * tab's name is sent under tab_name. Unlike PublishEffectClickEvent, none of the parameters has a
 * default.
 */
package com.ss.android.article.ugc.event

import com.google.gson.annotations.SerializedName
import com.ss.android.framework.statistic.asyncevent.AsyncEvent

class PublishEffectTabClickEvent constructor(
    @SerializedName("publish_type") val publishType: String?,
    @SerializedName("effect_type") val effectType: String,
    @SerializedName("trace_id") val traceId: String?,
    @SerializedName("click_by") val clickBy: String?,
    @SerializedName("publish_entrance_tab") val entranceTab: String?,
    @SerializedName("tab_name") val tabName: String?
) : AsyncEvent() {
    override fun getEventName(): String = "publish_effect_tab_click"
}

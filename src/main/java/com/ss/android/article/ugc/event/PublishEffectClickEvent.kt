/*
 * Logs a click on an effect as an async event named publish_effect_click.
 */
package com.ss.android.article.ugc.event

import com.google.gson.annotations.SerializedName
import com.ss.android.framework.statistic.asyncevent.AsyncEvent

/**
 * Only position and effect_type lack defaults. Because publish_type sits between them and has a
 * default, a caller who wants to skip it must pass effect_type as a named argument.
 */
class PublishEffectClickEvent constructor(
    @SerializedName("position") val position: String,
    @SerializedName("publish_type") val publishType: String? = null,
    @SerializedName("effect_type") val effectType: String,
    @SerializedName("trace_id") val traceId: String? = null,
    @SerializedName("template_id") val templateId: String? = null,
    @SerializedName("is_dynamic_sticker") val isDynamicSticker: Int? = null,
    @SerializedName("click_by") val clickBy: String? = null,
    @SerializedName("publish_entrance_tab") val entranceTab: String? = null,
    @SerializedName("click_type") val clickType: String? = null
) : AsyncEvent() {
    override fun getEventName(): String = "publish_effect_click"
}

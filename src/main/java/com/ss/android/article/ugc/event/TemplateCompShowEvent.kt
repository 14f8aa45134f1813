/*
 * Describes the "template_comp_show" analytics event with template id, media count, duration and
 * load type. As a data class, its equality, hashing and copy come from its six constructor fields.
 */
package com.ss.android.article.ugc.event

import com.google.gson.annotations.SerializedName
import com.ss.android.framework.statistic.asyncevent.AsyncEvent

data class TemplateCompShowEvent(
    @SerializedName("click_by")
    val clickBy: String,
    @SerializedName("trace_id")
    val traceId: String,
    @SerializedName("template_id")
    val templateId: String,
    @SerializedName("media_cnt")
    val mediaCount: Int,
    @SerializedName("duration")
    val duration: Long,
    @SerializedName("load_type")
    val loadType: String,
) : AsyncEvent() {

    override fun getEventName() = "template_comp_show"

    /**
     * Hand-written so the text is labelled TemplateCompShow instead of the class name.
     */
    override fun toString() =
        "TemplateCompShow(clickBy=$clickBy, traceId=$traceId, templateId=$templateId, mediaCount=$mediaCount, duration=$duration, loadType=$loadType)"
}

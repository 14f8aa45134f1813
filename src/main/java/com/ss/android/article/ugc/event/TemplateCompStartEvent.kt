/*
 * Describes the "template_comp_start" analytics event, with the same fields as
 * TemplateCompShowEvent except duration. As a data class, it compares by its five constructor
 * fields.
 */
package com.ss.android.article.ugc.event

import com.google.gson.annotations.SerializedName
import com.ss.android.framework.statistic.asyncevent.AsyncEvent

data class TemplateCompStartEvent(
    @SerializedName("click_by")
    val clickBy: String,
    @SerializedName("trace_id")
    val traceId: String,
    @SerializedName("template_id")
    val templateId: String,
    @SerializedName("media_cnt")
    val mediaCount: Int,
    @SerializedName("load_type")
    val loadType: String,
) : AsyncEvent() {

    override fun getEventName() = "template_comp_start"

    /**
     * Hand-written so the text is labelled TemplateCompStart instead of the class name.
     */
    override fun toString() =
        "TemplateCompStart(clickBy=$clickBy, traceId=$traceId, templateId=$templateId, mediaCount=$mediaCount, loadType=$loadType)"
}

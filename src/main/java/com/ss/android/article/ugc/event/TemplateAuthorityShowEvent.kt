/*
 * Describes the "template_authority_show" analytics event. Its required click source, trace id and
 * template id match the accept event's fields.
 */
package com.ss.android.article.ugc.event

import com.google.gson.annotations.SerializedName
import com.ss.android.framework.statistic.asyncevent.AsyncEvent

class TemplateAuthorityShowEvent(
    @SerializedName("click_by")
    val clickBy: String,
    @SerializedName("trace_id")
    val traceId: String,
    @SerializedName("template_id")
    val templateId: String,
) : AsyncEvent() {

    override fun getEventName() = "template_authority_show"
}

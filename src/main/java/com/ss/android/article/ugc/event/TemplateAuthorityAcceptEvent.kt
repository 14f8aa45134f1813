/*
 * Describes the "template_authority_accept" analytics event. It has the same three required fields
 * as TemplateAuthorityShowEvent: click source, trace id and template id.
 */
package com.ss.android.article.ugc.event

import com.google.gson.annotations.SerializedName
import com.ss.android.framework.statistic.asyncevent.AsyncEvent

class TemplateAuthorityAcceptEvent(
    @SerializedName("click_by")
    val clickBy: String,
    @SerializedName("trace_id")
    val traceId: String,
    @SerializedName("template_id")
    val templateId: String,
) : AsyncEvent() {

    override fun getEventName() = "template_authority_accept"
}

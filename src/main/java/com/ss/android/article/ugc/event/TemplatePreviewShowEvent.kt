/*
 * Reports that a template preview was shown, with a nullable template id, the sub tab and the
 * enter type.
 */
package com.ss.android.article.ugc.event

import com.google.gson.annotations.SerializedName
import com.ss.android.framework.statistic.asyncevent.AsyncEvent

class TemplatePreviewShowEvent(
    @SerializedName("template_id")
    val templateId: String?,
    @SerializedName("sub_tab")
    val subTab: String,
    @SerializedName("enter_type")
    val enterType: String
) : AsyncEvent() {
    override fun getEventName(): String = "ugc_template_preview_show"
}

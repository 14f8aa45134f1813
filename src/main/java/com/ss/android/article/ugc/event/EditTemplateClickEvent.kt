/*
 * Reports a click on an edit template, carrying the publish type, enter type, template id, sub tab
 * and template type, all as required strings under snake_case keys.
 */
package com.ss.android.article.ugc.event

import com.google.gson.annotations.SerializedName
import com.ss.android.framework.statistic.asyncevent.AsyncEvent

class EditTemplateClickEvent(
        @SerializedName("publish_type")
        val publishType: String,
        @SerializedName("enter_type")
        val enterType: String,
        @SerializedName("template_id")
        val templateId: String,
        @SerializedName("sub_tab")
        val subTab: String,
        @SerializedName("template_type")
        val templateType: String
) : AsyncEvent() {
    override fun getEventName() = "generate_video_edit_template_click"
}

/*
 * Reports that the edit template panel was shown, sending only the publish type.
 */
package com.ss.android.article.ugc.event

import com.google.gson.annotations.SerializedName
import com.ss.android.framework.statistic.asyncevent.AsyncEvent

class EditTemplatePanelShowEvent(
    @SerializedName("publish_type")
    val publishType: String
) : AsyncEvent() {
    override fun getEventName() = "generate_video_edit_template_panel_show"
}

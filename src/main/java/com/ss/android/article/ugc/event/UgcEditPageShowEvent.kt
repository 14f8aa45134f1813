package com.ss.android.article.ugc.event

import com.google.gson.annotations.SerializedName
import com.ss.android.framework.statistic.asyncevent.AsyncEvent

/**
 * Sent when an edit page shows, with how many pictures and videos it was given.
 */
class UgcEditPageShowEvent(
    @SerializedName("click_by")
    val clickBy: String,
    @SerializedName("enter_from")
    val enterFrom: String,
    @SerializedName("picture_cnt")
    val pictureCount: Int,
    @SerializedName("video_cnt")
    val videoCount: Int,
    @SerializedName("trace_id")
    val traceId: String,
    @SerializedName("enter_page")
    val enterPage: String,
    @SerializedName("template_id")
    val templateId: String?
) : AsyncEvent() {
    override fun getEventName() = "ugc_edit_page_show"
}

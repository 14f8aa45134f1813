/*
 * Reports event rd_ugc_publish_feedback with three optional strings: detail info, a trace ID and
 * an uploading list, each defaulting to null.
 */
package com.ss.android.article.ugc.event

import com.google.gson.annotations.SerializedName
import com.ss.android.framework.statistic.asyncevent.AsyncEvent

class PublishFeedbackEvent(
    @SerializedName("detail_info")
    val detailInfo: String? = null,
    @SerializedName("trace_id")
    val traceId: String? = null,
    @SerializedName("uploading_list")
    val uploadingList: String? = null
) : AsyncEvent() {
    override fun eventName() = "rd_ugc_publish_feedback"
}

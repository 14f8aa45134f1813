/*
 * Reports a user action on a publish task with its action, status, status text and detail info.
 * Unlike the other keys, "statusString" and "detailInfo" are camelCase.
 */
package com.ss.android.article.ugc.event

import com.google.gson.annotations.SerializedName
import com.ss.android.framework.statistic.asyncevent.AsyncEvent

class PublishTaskUserActionEvent(
    @SerializedName("action")
    val action: String,
    @SerializedName("status")
    val status: String,
    @SerializedName("statusString")
    val statusString: String,
    @SerializedName("detailInfo")
    val detailInfo: String
) : AsyncEvent() {
    override fun getEventName() = "rd_ugc_publish_task_user_action"
}

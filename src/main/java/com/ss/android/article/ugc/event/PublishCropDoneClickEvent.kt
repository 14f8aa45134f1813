/*
 * Logs a tap on the crop screen's done control as an async event named publish_crop_done_click.
 * Only publish_type is required, and is_passive is a nullable Boolean. The class also declares an
 * empty companion object.
 */
package com.ss.android.article.ugc.event

import com.google.gson.annotations.SerializedName
import com.ss.android.framework.statistic.asyncevent.AsyncEvent

class PublishCropDoneClickEvent constructor(
    @SerializedName("publish_type") val publishType: String,
    @SerializedName("publish_entrance_tab") val publishEntranceTab: String?,
    @SerializedName("click_by") val clickBy: String?,
    @SerializedName("trace_id") val traceId: String?,
    @SerializedName("is_passive") val isPassive: Boolean?
) : AsyncEvent() {

    override fun getEventName(): String = "publish_crop_done_click"

    companion object
}

/*
 * Holds a publish outcome: result, trace id, picture count, music id and fail reason are required,
 * while category, click source, image url, publish type, shot flag and topic may be null.
 */
package com.ss.android.article.ugc.event

import com.google.gson.annotations.SerializedName
import com.ss.android.framework.statistic.asyncevent.AsyncEvent

/**
 * Sent with the outcome of publishing from an edit page, and the reason when it failed.
 */
class UgcPublishResultEvent(
    @SerializedName("result")
    val result: String,
    @SerializedName("trace_id")
    val traceId: String,
    @SerializedName("picture_cnt")
    val pictureCount: Int,
    @SerializedName("music_id")
    val musicId: Long,
    @SerializedName("fail_reason")
    val failReason: String,
    @SerializedName("category_id")
    val categoryId: String?,
    @SerializedName("click_by")
    val clickBy: String?,
    @SerializedName("img_url")
    val imgUrl: String?,
    @SerializedName("publish_type")
    val publishType: String?,
    @SerializedName("is_shot")
    val isShot: String?,
    @SerializedName("topic_id")
    val topicId: String?
) : AsyncEvent() {
    /**
     * Reported under this name; Gson writes music_id as a number because musicId is a Long.
     */
    override fun getEventName() = "ugc_publish_result"
}

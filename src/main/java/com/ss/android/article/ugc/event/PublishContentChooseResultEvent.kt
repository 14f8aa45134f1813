/*
 * Reports the outcome of choosing content to publish as an async event, and Gson names each field
 * by its serialized key.
 */
package com.ss.android.article.ugc.event

import com.google.gson.annotations.SerializedName
import com.ss.android.framework.statistic.asyncevent.AsyncEvent

/**
 * Result, trace id, media count, music id and error code are non-null, so callers must pass values
 * for them on every call; the six trailing fields accept null.
 */
class PublishContentChooseResultEvent constructor(
    @SerializedName("result") val result: String,
    @SerializedName("trace_id") val traceId: String,
    @SerializedName("media_cnt") val mediaCnt: Int,
    @SerializedName("music_id") val musicId: Long,
    @SerializedName("error_code") val errorCode: String,
    @SerializedName("category_id") val categoryId: String?,
    @SerializedName("click_by") val clickBy: String?,
    @SerializedName("img_url") val imgUrl: String?,
    @SerializedName("publish_type") val publishType: String?,
    @SerializedName("is_shot") val isShot: String?,
    @SerializedName("topic_id") val topicId: String?
) : AsyncEvent() {

    override fun getEventName(): String = "publish_content_choose_result"
}

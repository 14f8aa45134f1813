/*
 * Carries the half_pk_publish_click analytics event as an AsyncEvent with five required string
 * fields, each written by Gson under its snake_case @SerializedName key.
 */
package com.ss.android.article.ugc.event

import com.google.gson.annotations.SerializedName
import com.ss.android.framework.statistic.asyncevent.AsyncEvent

class HalfPkPublishClickEvent(
        @SerializedName("enter_from")
        val enterFrom: String,
        @SerializedName("category_name")
        val categoryName: String,
        @SerializedName("module_id")
        val moduleId: String,
        @SerializedName("topic_id")
        val topicId: String,
        @SerializedName("media_id")
        val mediaId: String
) : AsyncEvent() {
    override fun getEventName() = "half_pk_publish_click"
}

/*
 * Defines the half_pk_publish_show analytics event, whose five string fields are serialized by
 * Gson under the snake_case keys in the annotations.
 */
package com.ss.android.article.ugc.event

import com.google.gson.annotations.SerializedName
import com.ss.android.framework.statistic.asyncevent.AsyncEvent

class HalfPkPublishShowEvent(
        @SerializedName("enter_from") val enterFrom: String,
        @SerializedName("category_name") val categoryName: String,
        @SerializedName("module_id") val moduleId: String,
        @SerializedName("topic_id") val topicId: String,
        @SerializedName("media_id") val mediaId: String) : AsyncEvent() {
    override fun getEventName() = "half_pk_publish_show"
}

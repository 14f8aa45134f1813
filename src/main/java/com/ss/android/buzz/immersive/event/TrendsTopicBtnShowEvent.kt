/*
 * Describes the trends_topic_btn_show analytics event: a topic button shown on a video, with its
 * ids, trend rank, category, list membership and view and discussion counts.
 */
package com.ss.android.buzz.immersive.event

import com.google.gson.annotations.SerializedName
import com.ss.android.framework.statistic.asyncevent.AsyncEvent

/**
 * No argument has a default, so every field must be given. The ids are strings here, while other
 * events in this package use Long.
 */
class TrendsTopicBtnShowEvent (
        @SerializedName("topic_id") val topicId: String,
        @SerializedName("group_id") val gid: String,
        @SerializedName("impr_id") val imprId: String,
        @SerializedName("media_id") val mediaId: String,
        @SerializedName("trends_rank") val trendsRank:Int,
        @SerializedName("category_name") val categoryName:String,
        @SerializedName("is_in_trendslist") val isInTrendsList: String,
        @SerializedName("enter_from") val enterFrom:String,
        @SerializedName("views") val views:Int,
        @SerializedName("discussion") val discussion:Int
) : AsyncEvent() {
    /**
     * The value reported as this event's tag name.
     */
    override fun getTagName(): String {
        return "trends_topic_btn_show"
    }
}

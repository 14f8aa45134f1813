/*
 * Describes the video_consume_follow_show analytics event with the group id, impression id, entry
 * source and source.
 */
package com.ss.android.buzz.immersive.event

import com.google.gson.annotations.SerializedName
import com.ss.android.framework.statistic.asyncevent.AsyncEvent

/**
 * imprID is a nullable String here, while the repost events use Long. All fields are optional.
 */
class VideoConsumeFollowShowEvent(@SerializedName("group_id") val gid: Long? = 0, @SerializedName("impr_id") val imprID: String? = null, @SerializedName("enter_from") val enterFrom: String? = null, @SerializedName("source") val source: String? = null) : AsyncEvent() {
    override fun getTagName(): String = "video_consume_follow_show"
}

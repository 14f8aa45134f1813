package com.ss.android.buzz.comment.framework

import com.google.gson.annotations.SerializedName
import com.ss.android.framework.statistic.params.EventParamHelper

/**
 * How long the comments were in view, in milliseconds.
 */
class CommentDurationEvent(
    @SerializedName("duration") val duration: Long,
    eventHelper: EventParamHelper
) : CommentStatisticEvent(null, eventHelper) {
    override fun getEventName(): String = "comment_duration"
}

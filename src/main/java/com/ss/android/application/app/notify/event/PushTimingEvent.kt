package com.ss.android.application.app.notify.event

import com.google.gson.annotations.SerializedName
import com.ss.android.framework.statistic.asyncevent.AsyncEvent

/**
 * How long a step of showing a push took, in milliseconds.
 */
class PushTimingEvent(
    @SerializedName("scene")
    val scene: String,
    @SerializedName("duration")
    val duration: Long,
    @SerializedName("status_code")
    val statusCode: String
) : AsyncEvent() {
    override fun getEventName(): String = "push_timing"
}

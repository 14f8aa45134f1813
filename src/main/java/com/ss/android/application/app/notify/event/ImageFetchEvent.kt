package com.ss.android.application.app.notify.event

import com.google.gson.annotations.SerializedName
import com.ss.android.framework.statistic.asyncevent.AsyncEvent

/**
 * A stage of fetching a push message's images: "start_fetch", "end_fetch" or "exception_fetch".
 */
class ImageFetchEvent(
    @SerializedName("stage")
    val stage: String,
    @SerializedName("image_count")
    val imageCount: Int = 0,
    @SerializedName("duration")
    val duration: Long = 0,
    @SerializedName("exception")
    val exception: String = ""
) : AsyncEvent() {
    override fun getEventName(): String = "push_image_fetch"
}

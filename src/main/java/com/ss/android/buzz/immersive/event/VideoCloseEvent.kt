package com.ss.android.buzz.immersive.event

import com.google.gson.annotations.SerializedName
import com.ss.android.framework.statistic.asyncevent.AsyncEvent

/** Sent when the immersive video viewer closes; closeFrom tells how it was closed. */
class VideoCloseEvent : AsyncEvent() {
    @SerializedName("close_from")
    var closeFrom: String? = null

    override fun getTagName(): String = "video_close"
}

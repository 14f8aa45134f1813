package com.ss.android.buzz.immersive.event

import com.google.gson.annotations.SerializedName
import com.ss.android.framework.statistic.asyncevent.AsyncEvent

/** Sent when a video starts to play: where from (source) and by what action. */
class PlayEvent : AsyncEvent() {
    @SerializedName("source")
    var source: String? = null

    @SerializedName("action")
    var action: String? = null

    override fun getTagName(): String = "video_play"
}

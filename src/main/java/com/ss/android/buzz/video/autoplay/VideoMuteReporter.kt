package com.ss.android.buzz.video.autoplay

import com.google.gson.annotations.SerializedName
import com.ss.android.framework.statistic.asyncevent.AsyncEvent
import com.ss.android.framework.statistic.asyncevent.AsyncEventReporter
import com.ss.android.framework.statistic.params.EventParamHelper

/** Reports the user's taps on a video's speaker button. */
object VideoMuteReporter {
    /** The user muted or unmuted the video: status is "mute" or "unmute". */
    class VideoMuteEvent(@SerializedName("status") val status: String) : AsyncEvent() {
        override fun getEventName(): String = "video_mute_click"
    }

    fun report(mute: Boolean, helper: EventParamHelper) {
        AsyncEventReporter.report(VideoMuteEvent(if (mute) "mute" else "unmute").addParams(helper))
    }
}

/*
 * Async statistics event reported under the name rd_video_do_play, carrying a play duration and a
 * view label serialized as "duration" and "view".
 */
package com.bytedance.i18n.videoframework.event

import com.google.gson.annotations.SerializedName
import com.ss.android.framework.statistic.asyncevent.AsyncEvent

class PlayDurationEvent(
    @SerializedName("duration") val duration: Long,
    @SerializedName("view") val view: String
) : AsyncEvent() {
    override fun eventName(): String {
        return "rd_video_do_play"
    }
}

/*
 * Describes the rd_video_pause_click analytics event. Its only field, sound_status, is set after
 * construction.
 */
package com.ss.android.buzz.immersive.event

import com.google.gson.annotations.SerializedName
import com.ss.android.framework.statistic.asyncevent.AsyncEvent

class VideoPauseClickEvent() : AsyncEvent() {
    override fun getTagName(): String = "rd_video_pause_click"

    /**
     * Starts as null until the caller assigns it.
     */
    @SerializedName("sound_status")
    var soundStatus: String? = null

    companion object
}

/*
 * An AsyncEvent named rd_play_video_with_local_uri carrying a group id, an integer play result and
 * an error message, all nullable and null by default.
 */
package com.ss.android.buzz.immersive.event

import com.google.gson.annotations.SerializedName
import com.ss.android.framework.statistic.asyncevent.AsyncEvent

class RdPlayVideoWithLocalUriEvent(
    @SerializedName("group_id")
    val groupId: String? = null,
    @SerializedName("play_result")
    val result: Int? = null,
    @SerializedName("error_message")
    val errorMessage: String? = null
) : AsyncEvent() {
    override fun getEventName() = EVENT_NAME

    companion object {
        const val EVENT_NAME = "rd_play_video_with_local_uri"
    }
}

/*
 * An AsyncEvent named rd_video_bitrate_degrade that records the bitrate before and after a
 * downgrade, the recent speed samples and the degrade source, with JSON keys set by
 * SerializedName.
 */
package com.ss.android.buzz.immersive.event

import com.google.gson.annotations.SerializedName
import com.ss.android.framework.statistic.asyncevent.AsyncEvent
import org.json.JSONArray

class BitrateDegradeEvent(
    @SerializedName("origin_bitrate")
    val originBitrate: Int,

    @SerializedName("target_bitrate")
    val targetBitrate: Int,

    @SerializedName("recent_internet_speeds")
    val recentInternetSpeeds: JSONArray,

    @SerializedName("degrade_from")
    val degradeFrom: Int
) : AsyncEvent() {
    override fun getEventName() = EVENT_NAME

    companion object {
        const val EVENT_NAME = "rd_video_bitrate_degrade"
    }
}

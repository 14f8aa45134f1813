/*
 * Event rd_h5_prefetch_get_conf with a channel, the channel version as an integer under
 * channel_version, and a result; none of them has a default.
 */
package com.ss.android.buzz.event

import com.google.gson.annotations.SerializedName
import com.ss.android.framework.statistic.asyncevent.AsyncEvent

class RdH5PrefetchGetConfEvent(
    @SerializedName("channel")
    val channel: String,
    @SerializedName("channel_version")
    val channelVer: Int,
    @SerializedName("result")
    val result: String
) : AsyncEvent() {

    override fun getEventName(): String {
        return "rd_h5_prefetch_get_conf"
    }
}

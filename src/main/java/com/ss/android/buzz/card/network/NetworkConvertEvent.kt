/*
 * Analytics event named convert_network carrying network availability as an Int and a scene
 * string.
 */
package com.ss.android.buzz.card.network

import com.google.gson.annotations.SerializedName
import com.ss.android.framework.statistic.asyncevent.AsyncEvent

class NetworkConvertEvent(
    @SerializedName("network_available")
    val networkAvailable: Int,
    @SerializedName("scene")
    val scene: String
) : AsyncEvent() {
    override fun getEventName(): String {
        return "convert_network"
    }
}

/*
 * Analytics event that reports whether the network was available, as an integer flag, and a scene
 * name, under the event name convert_network.
 */
package com.ss.android.buzz.photoviewer.event

import com.google.gson.annotations.SerializedName
import com.ss.android.framework.statistic.asyncevent.AsyncEvent

class ConvertNetworkEvent(
    @SerializedName("network_available")
    val networkAvailable: Int,
    @SerializedName("scene")
    val scene: String
) : AsyncEvent() {

    override fun eventName() = "convert_network"
}

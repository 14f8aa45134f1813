/*
 * An analytics event carrying the user's answer to the location-switch prompt, the scene it
 * appeared in and the stored prompt count; it is dispatched through the async event dispatcher.
 */
package com.bytedance.i18n.location.impl.event

import com.google.gson.annotations.SerializedName
import com.ss.android.framework.statistic.asyncevent.AsyncEvent

/**
 * 用户对 定位开关提示 的反馈
 */
class GpsOpenResultEvent(
        @SerializedName("result")
        val result: String? = null,
        @SerializedName("position")
        val position: String? = null,
        @SerializedName("times")
        val times: Int? = null
) : AsyncEvent() {

    /**
     * This fixed name labels the payload, and Gson's SerializedName keys name its three fields.
     */
    override fun eventName():String {
        return "rd_location_gps_open_result"
    }
}

/*
 * An analytics event recording that the location-switch prompt was shown, with the scene as
 * position and the stored prompt count as times.
 */
package com.bytedance.i18n.location.impl.event

import com.google.gson.annotations.SerializedName
import com.ss.android.framework.statistic.asyncevent.AsyncEvent

/**
 * 展示定位开关的提示
 */
class GpsOpenShowEvent(
        @SerializedName("position")
        val position: String? = null,
        @SerializedName("times")
        val times: Int? = null
) : AsyncEvent() {

    /**
     * Both fields default to null; reportGpsOpenShow fills them from sceneName and the
     * gpsOpenTimes setting.
     */
    override fun eventName():String {
        return "rd_location_gps_open_show"
    }
}

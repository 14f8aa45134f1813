/*
 * An analytics event recording that the app's location permission prompt was shown, with its show
 * count and scene.
 */
package com.bytedance.i18n.location.impl.event

import com.google.gson.annotations.SerializedName
import com.ss.android.framework.statistic.asyncevent.AsyncEvent

/**
 * 展示定位权限提示
 */
class LocationPermissionShowEvent(
        @SerializedName("times")
        val times: Int? = null,
        @SerializedName("position")
        val position: String? = null
) : AsyncEvent() {

    /**
     * The constructor takes times before position, unlike GpsOpenShowEvent, so positional
     * arguments must follow this order.
     */
    override fun eventName(): String {
        return "location_permission_show"
    }
}

/*
 * An analytics event for the user's response to the app's location permission prompt, holding the
 * result value, the guide show count and the scene.
 */
package com.bytedance.i18n.location.impl.event

import com.google.gson.annotations.SerializedName
import com.ss.android.framework.statistic.asyncevent.AsyncEvent

/**
 * 用户对定位权限提示的反馈
 */
class LocationPermissionResultEvent(
        @SerializedName("result")
        val result: String? = null,
        @SerializedName("times")
        val times: Int? = null,
        @SerializedName("position")
        val position: String? = null
) : AsyncEvent() {

    /**
     * This event has the same field set as SysLocationPermissionResultEvent, and only this name
     * tells the two apart.
     */
    override fun eventName(): String {
        return "location_permission_result"
    }
}

/*
 * An analytics event for the user's answer to the system location permission dialog, with the same
 * result, times and position fields as the in-app prompt event.
 */
package com.bytedance.i18n.location.impl.event

import com.google.gson.annotations.SerializedName
import com.ss.android.framework.statistic.asyncevent.AsyncEvent

/**
 * 用户对系统定位权限提示的反馈
 */
class SysLocationPermissionResultEvent(
        @SerializedName("result")
        val result: String? = null,
        @SerializedName("times")
        val times: Int? = null,
        @SerializedName("position")
        val position: String? = null
) : AsyncEvent() {

    /**
     * This distinct name keeps system dialog answers apart from location_permission_result; times
     * comes from guideShowTimes.
     */
    override fun eventName(): String {
        return "sys_location_permission_result"
    }
}

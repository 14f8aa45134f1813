/*
 * An analytics event for the user's choice of how their own location is displayed, holding the
 * chosen value and the scene.
 */
package com.bytedance.i18n.location.impl.event

import com.google.gson.annotations.SerializedName
import com.ss.android.framework.statistic.asyncevent.AsyncEvent

/**
 * 用户对自己的位置展示状态进行选择的结果
 */
class LocationPublishResultEvent(
        @SerializedName("result")
        val result: String? = null,
        @SerializedName("position")
        val position: String? = null
) : AsyncEvent() {

    /**
     * reportSysLocationResult fills this event from a SysLocationResult value and sceneName.
     */
    override fun eventName(): String {
        return "location_publish_result"
    }
}

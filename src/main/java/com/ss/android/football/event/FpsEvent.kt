/*
 * Reports a measured frame rate for a named page; fps defaults to 0.0 rather than null, page to
 * null.
 */
package com.ss.android.football.event

import com.google.gson.annotations.SerializedName
import com.ss.android.framework.statistic.asyncevent.AsyncEvent

/**
 * 监测fps数据
 */
class FpsEvent(
    @SerializedName("page") val page: String?=null, //界面标识
    @SerializedName("fps") val fps: Double?=0.0, //帧率
) : AsyncEvent() {
    /**
     * 事件名称
     */
    override fun getEventName(): String = "rd_football_fps"

    companion object
}

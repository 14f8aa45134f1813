/*
 * Event carrying the resource URL, the current time and the resource's start and end times. All
 * are required, so each report can compare now against the validity window.
 */
package com.ss.android.buzz.multilike.resource

import com.google.gson.annotations.SerializedName
import com.ss.android.framework.statistic.asyncevent.AsyncEvent

/**
 * 打点拉取的资源过期
 */
class MultiLikeResourceExpireEvent(
    @SerializedName("url")
    val url: String,

    // 当前时间
    @SerializedName("curr_time")
    val curTime: Long,

    // 资源开始时间
    @SerializedName("start_time")
    val startTime: Long,

    // 资源结束时间
    @SerializedName("end_time")
    val endTime: Long,
) : AsyncEvent() {
    override fun eventName() = "rd_multi_like_resource_expire"

}

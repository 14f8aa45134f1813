/*
 * Same shape as PushSettingEvent, logged as "rd_push_setting_notify", but it also requires integer
 * type and status values; code, msg and exception default to null and duration to 0.
 */
package com.ss.android.buzz.pushsetting.event

import com.google.gson.annotations.SerializedName
import com.ss.android.framework.statistic.asyncevent.AsyncEvent

class PushSettingNotifyEvent(
    @SerializedName("code")
    val code: String? = null,
    @SerializedName("msg")
    val msg: String? = null,
    @SerializedName("exception")
    val exception: String? = null,
    @SerializedName("result")
    val result: String,
    @SerializedName("type")
    val type: Int,
    @SerializedName("status")
    val status: Int,
    @SerializedName("duration")
    val duration: Long = 0L
) : AsyncEvent() {
    override fun getEventName() = "rd_push_setting_notify"
}

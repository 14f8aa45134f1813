/*
 * A Gson-serialized analytics event named "rd_push_setting" reporting a push-setting request:
 * result is required, code, msg and exception are optional, and duration defaults to 0.
 */
package com.ss.android.buzz.pushsetting.event

import com.google.gson.annotations.SerializedName
import com.ss.android.framework.statistic.asyncevent.AsyncEvent

class PushSettingEvent(
    @SerializedName("code")
    val code: String? = null,
    @SerializedName("msg")
    val msg: String? = null,
    @SerializedName("exception")
    val exception: String? = null,
    @SerializedName("result")
    val result: String,
    @SerializedName("duration")
    val duration: Long = 0L
) : AsyncEvent() {
    override fun getEventName() = "rd_push_setting"
}

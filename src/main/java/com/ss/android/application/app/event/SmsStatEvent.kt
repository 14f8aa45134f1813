package com.ss.android.application.app.event

import com.google.gson.annotations.SerializedName
import com.ss.android.framework.statistic.asyncevent.AsyncEvent

/**
 * One step of reading the sign-in code from an SMS: the step (type) and what it found or failed on.
 */
class SmsStatEvent(
    @SerializedName("message") val message: String,
    @SerializedName("type") val type: String
) : AsyncEvent() {
    override fun eventName(): String = "sms_stat"
}

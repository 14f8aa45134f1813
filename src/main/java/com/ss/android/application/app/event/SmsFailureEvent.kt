package com.ss.android.application.app.event

import com.google.gson.annotations.SerializedName
import com.ss.android.framework.statistic.asyncevent.AsyncEvent

/**
 * How reading the sign-in code from an SMS ended ("success" or "failed"), and why it failed.
 */
class SmsFailureEvent(
    @SerializedName("result") val result: String,
    @SerializedName("reason") val reason: String
) : AsyncEvent() {
    override fun eventName(): String = "sms_failure"
}

/*
 * An event named "verify_result" that reports a verification outcome as a result string and an
 * integer error code, along with the entry point.
 */
package com.ss.android.buzz.account

import com.google.gson.annotations.SerializedName
import com.ss.android.framework.statistic.asyncevent.AsyncEvent

class VerifyResultEvent(@SerializedName("enter_from") val enterFrom: String, @SerializedName("result") val result: String, @SerializedName("error_code") val errorCode: Int) : AsyncEvent() {
    override fun getEventName(): String {
        return "verify_result"
    }
}

/*
 * Carries one sign-in step's outcome as an asynchronous statistic event; Gson sends each
 * constructor value under its annotated name, so errorCode goes out as error_code and loginFrom
 * may be null.
 */
package com.ss.android.application.social.account.business.event

import com.google.gson.annotations.SerializedName
import com.ss.android.framework.statistic.asyncevent.AsyncEvent

/** How a sign-in step ended: its result, error and duration (ms). */
class LoginReportEvent(
    @SerializedName("result") val result: String,
    @SerializedName("extra") val extra: String,
    @SerializedName("error_code") val errorCode: Int,
    @SerializedName("login_from") val loginFrom: String?,
    @SerializedName("login_type") val loginType: String,
    @SerializedName("duration") val duration: Long,
    @SerializedName("step") val step: String
) : AsyncEvent() {
    /**
     * Every instance logs under this one event name.
     */
    override fun getTagName(): String = "login_report"
}

package com.ss.android.application.social.account.business.event

import com.google.gson.annotations.SerializedName
import com.ss.android.framework.statistic.asyncevent.AsyncEvent

/** A third-party authorization for sign-in started: where from, on which platform, of which type. */
class AuthStartEvent(
    @SerializedName("login_from") val loginFrom: String?,
    @SerializedName("platform") val platform: String,
    @SerializedName("auth_type") val authType: String
) : AsyncEvent() {
    override fun getTagName(): String = "auth_start"
}

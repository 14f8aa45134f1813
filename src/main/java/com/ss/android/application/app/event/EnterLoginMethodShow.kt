package com.ss.android.application.app.event

import com.google.gson.annotations.SerializedName
import com.ss.android.framework.statistic.asyncevent.AsyncEvent

/**
 * A sign-in method (its platform) was shown on the sign-up page.
 */
class EnterLoginMethodShow(
    @SerializedName("login_method") val platform: String
) : AsyncEvent() {
    override fun eventName(): String = "enter_login_method_show"
}

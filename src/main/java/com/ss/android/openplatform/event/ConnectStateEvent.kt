package com.ss.android.openplatform.event

import com.google.gson.annotations.SerializedName
import com.ss.android.framework.statistic.asyncevent.AsyncEvent

/** Sent when the authorization page shows a state: 1 logged in, 0 logged out. */
class ConnectStateEvent(
    @SerializedName("login_state")
    val loginState: Int
) : AsyncEvent() {
    override fun getEventName() = "connect_state"
}

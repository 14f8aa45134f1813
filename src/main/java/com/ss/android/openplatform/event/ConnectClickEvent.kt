package com.ss.android.openplatform.event

import com.google.gson.annotations.SerializedName
import com.ss.android.framework.statistic.asyncevent.AsyncEvent

/** Sent on each tap of the authorization page's bind button, with the action that it takes. */
class ConnectClickEvent(
    @SerializedName("action")
    val action: String
) : AsyncEvent() {
    override fun getEventName() = "connect_click"
}

package com.ss.android.buzz.privacy

import com.google.gson.annotations.SerializedName
import com.ss.android.framework.statistic.asyncevent.AsyncEvent

/**
 * Reported when the screen time page opens, with the limit "on" or "off".
 */
class ScreenTimeShowEvent : AsyncEvent() {
    @SerializedName("status")
    private var status: String? = null

    fun setStatus(status: String) {
        this.status = status
    }

    override fun getEventName(): String = "screen_time_show"
}

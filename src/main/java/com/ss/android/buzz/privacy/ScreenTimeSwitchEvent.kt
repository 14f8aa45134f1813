package com.ss.android.buzz.privacy

import com.google.gson.annotations.SerializedName
import com.ss.android.framework.statistic.asyncevent.AsyncEvent

/**
 * Reported when the screen time limit is turned on or off: the new status, the action and the
 * limit in minutes.
 */
class ScreenTimeSwitchEvent : AsyncEvent() {
    @SerializedName("status")
    private var status: String? = null

    @SerializedName("action")
    private var action: String? = null

    @SerializedName("screen_time_limit")
    private var timeLimit: Int = 0

    fun setStatus(status: String) {
        this.status = status
    }

    fun setAction(action: String) {
        this.action = action
    }

    fun setTimeLimit(timeLimit: Int) {
        this.timeLimit = timeLimit
    }

    override fun getEventName(): String = "screen_time_switch"
}

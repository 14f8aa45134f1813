package com.ss.android.buzz.privacy

import com.google.gson.annotations.SerializedName
import com.ss.android.framework.statistic.asyncevent.AsyncEvent

/**
 * Reported when the screen time limit alert shows, with the limit set, in minutes.
 */
class ScreenTimeLimitEvent : AsyncEvent() {
    @SerializedName("screen_time_limit")
    var screenTimeLimit: Int = 0

    override fun getEventName(): String = "screen_time_limit"
}

/** The name the screen time manager and alert dialog use for [ScreenTimeLimitEvent]. */
typealias ImmersiveVerticalKitaConfig = ScreenTimeLimitEvent

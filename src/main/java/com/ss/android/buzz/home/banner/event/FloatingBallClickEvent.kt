/*
 * Logs a tap on the floating ball as floating_ball_click, with the action, the ball's id, its
 * landing url, its text and its position under their snake_case keys.
 */
package com.ss.android.buzz.home.banner.event

import com.google.gson.annotations.SerializedName
import com.ss.android.framework.statistic.asyncevent.AsyncEvent

class FloatingBallClickEvent(
    @SerializedName("action") val action: String,
    @SerializedName("floating_ball_id") val floatingBallId: String,
    @SerializedName("landing_url") val landingUrl: String,
    @SerializedName("text") val text: String,
    @SerializedName("position") val position: String
) : AsyncEvent() {

    override fun getEventName(): String {
        return "floating_ball_click"
    }
}

/*
 * Logs floating_ball_expose, naming under from_page the page on which the floating ball was
 * exposed.
 */
package com.ss.android.buzz.home.banner.event

import com.google.gson.annotations.SerializedName
import com.ss.android.framework.statistic.asyncevent.AsyncEvent

class FloatingBallExposeEvent(
    @SerializedName("from_page") val fromPage: String
) : AsyncEvent() {

    override fun getEventName(): String {
        return "floating_ball_expose"
    }
}

/*
 * Logs the closing of the floating ball as floating_ball_close, with no fields of its own.
 */
package com.ss.android.buzz.home.banner.event

import com.ss.android.framework.statistic.asyncevent.AsyncEvent

class FloatingBallCloseEvent : AsyncEvent() {

    override fun getEventName(): String {
        return "floating_ball_close"
    }
}

package com.ss.android.buzz.event

import com.google.gson.annotations.SerializedName
import com.ss.android.framework.statistic.asyncevent.AsyncEvent

/**
 * The account alert dialog's events: its showing, and a tap on one of its buttons.
 */
class AccountAlertEvent {
    class Show : AsyncEvent() {
        override fun getEventName(): String = "account_alert_show"
    }

    /** button is "close" or "go_to_feedback". */
    class Click(@SerializedName("button") val button: String) : AsyncEvent() {
        override fun getEventName(): String = "account_alert_click"
    }
}

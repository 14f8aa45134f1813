package com.ss.android.application.statistic

import android.content.Context
import com.google.gson.annotations.SerializedName
import com.ss.android.framework.statistic.asyncevent.AsyncEvent
import com.ss.android.framework.statistic.asyncevent.AsyncEventReporter

/** Logs an action taken on an alert: its type, the alert and the button, with any extra parameters. */
class EventReporter(private val context: Context) {
    fun report(actionType: Int, alertId: String?, buttonId: String?, extra: Map<String, Any?>?) {
        AsyncEventReporter.report(context, AlertActionEvent(actionType, alertId, buttonId).putParams(extra))
    }

    private class AlertActionEvent(
        @SerializedName("action_type") val actionType: Int,
        @SerializedName("alert_id") val alertId: String?,
        @SerializedName("alert_button_id") val buttonId: String?
    ) : AsyncEvent() {
        override fun getEventName(): String = "alert_action"
    }
}

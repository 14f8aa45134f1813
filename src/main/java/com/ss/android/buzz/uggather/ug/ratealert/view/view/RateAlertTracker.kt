/*
 * Reports show and action events through one private event class whose event name is set per call.
 * Button links open through the app's opener with the dialog's event parameters.
 */
package com.ss.android.buzz.uggather.ug.ratealert.view.view

import android.content.Context
import com.google.gson.annotations.SerializedName
import com.ss.android.buzz.opener.BuzzOpener
import com.ss.android.framework.statistic.asyncevent.AsyncEvent
import com.ss.android.framework.statistic.asyncevent.AsyncEventReporter
import com.ss.android.framework.statistic.params.EventParamHelper

/** Logs the rate alert's show and its actions, and opens the links of its buttons. */
class RateAlertTracker {
    fun sendShowEvent(source: String?) = AsyncEventReporter.report(RateAlertEvent("rate_alert_show", null, source))

    /**
     * The action name goes in the "action" field, beside the alert's source.
     */
    fun sendActionEvent(action: String, source: String?) =
        AsyncEventReporter.report(RateAlertEvent("rate_alert_action", action, source))

    fun openSchema(schema: String, helper: EventParamHelper, context: Context?) {
        // Without a context, no link opens.
        context?.let { BuzzOpener.getInstance().openUrl(it, schema, eventParamHelper = helper) }
    }

    private class RateAlertEvent(
        private val name: String,
        @SerializedName("action") val action: String?,
        @SerializedName("source") val source: String?
    ) : AsyncEvent() {
        override fun getEventName(): String = name
    }
}

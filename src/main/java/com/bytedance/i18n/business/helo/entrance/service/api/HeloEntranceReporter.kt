/*
 * Sends one event whose name joins entrance and action with an underscore; the event carries the
 * page's parameters from the helper, plus type and count where they are given.
 */
package com.bytedance.i18n.business.helo.entrance.service.api

import com.bytedance.i18n.di.ServiceBinding
import com.ss.android.buzz.event.BuzzEvents
import com.ss.android.buzz.event.sendEvent
import com.ss.android.framework.statistic.params.EventParamHelper

/** Logs an action on one of the app's entrances (the likers list, ...), with the page's parameters. */
interface HeloEntranceReporter {
    fun report(helper: EventParamHelper, entrance: String, action: String, type: String? = null, count: String? = null)
}

@ServiceBinding(HeloEntranceReporter::class)
class HeloEntranceReporterImpl : HeloEntranceReporter {
    override fun report(helper: EventParamHelper, entrance: String, action: String, type: String?, count: String?) {
        val event = BuzzEvents.ParamsEvent(helper, "${entrance}_$action")
        // Null values are dropped, so report(h, "likers", "click") sends likers_click with neither
        // field.
        event.putParams(mapOf("type" to type, "count" to count).filterValues { it != null })
        sendEvent(event)
    }
}

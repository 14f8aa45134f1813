/*
 * Turns each permission callback into one event and sends it at once, keeping no state between
 * calls; ServiceBinding binds this class to PermissionEventReporter.
 */
package com.bytedance.mediachooser.statistics

import com.bytedance.i18n.di.ServiceBinding
import com.ss.android.buzz.event.sendEvent

/** Sends the storage permission events: the request shown at a position, then the user's answer. */
@ServiceBinding(PermissionEventReporter::class)
class PermissionEventReporterImpl : PermissionEventReporter {
    override fun reportEvent(eventName: String, publishEntranceTab: String) {
        sendEvent(PermissionEvents.PermissionShowEvent().apply {
            // The name the caller passes is sent as the event's position, not as the event's name.
            position = eventName
            this.publishEntranceTab = publishEntranceTab
        })
    }

    override fun reportEventWithResult(eventName: String, publishEntranceTab: String, result: String) {
        sendEvent(PermissionEvents.PermissionResultEvent().apply {
            position = eventName
            this.publishEntranceTab = publishEntranceTab
            // Only the result event carries the user's answer.
            this.result = result
        })
    }
}

/*
 * Builds one boot_report event from StartupMonitor's boot type and step times, tagged with the
 * caller's scene, and hands it to AsyncEventReporter.
 */
package com.bytedance.i18n.business.feature.report.impl

import com.bytedance.i18n.business.feature.report.api.IBootReportService
import com.bytedance.i18n.di.ServiceBinding
import com.google.gson.annotations.SerializedName
import com.ss.android.framework.statistic.asyncevent.AsyncEvent
import com.ss.android.framework.statistic.asyncevent.AsyncEventReporter
import com.ss.android.monitor.StartupMonitor

/**
 * Reports, for the scene, how the main screen booted and the times of its startup steps.
 */
@ServiceBinding(IBootReportService::class)
class BootReportServiceImpl : IBootReportService {
    class BootReportEvent(
        @SerializedName("scene") val scene: String,
        @SerializedName("boot_type") val bootType: String,
        @SerializedName("times") val times: Map<String, Long>
    ) : AsyncEvent() {
        override fun getEventName() = "boot_report"
    }

    override fun report(scene: String) {
        // The times are copied into a new HashMap, so steps that StartupMonitor records later do
        // not change this event. The boot type is sent by its name.
        AsyncEventReporter.report(BootReportEvent(scene, StartupMonitor.bootType.name, HashMap(StartupMonitor.times)))
    }
}

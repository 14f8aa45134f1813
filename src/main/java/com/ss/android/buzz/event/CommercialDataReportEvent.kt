/*
 * Reports the result of a commercial data step as an event, with a status string and two Long
 * durations whose unit the code does not fix.
 */
package com.ss.android.buzz.event

import com.google.gson.annotations.SerializedName
import com.ss.android.framework.statistic.asyncevent.AsyncEvent

class CommercialDataReportEvent(
    @SerializedName("status") val status: String,
    @SerializedName("setting_duration") val getSettingDuration: Long,
    @SerializedName("scan_duration") val scanDuration: Long
): AsyncEvent() {

  override fun getEventName() = "rd_commercial_data_report"
}

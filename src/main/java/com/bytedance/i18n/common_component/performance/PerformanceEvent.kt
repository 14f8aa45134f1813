package com.bytedance.i18n.common_component.performance

import com.google.gson.annotations.SerializedName
import com.ss.android.framework.statistic.asyncevent.AsyncEvent

/**
 * The report of a performance session: a session sends one copy for each part and checkpoint it
 * timed, with the whole span, the part's time and the part's name.
 */
abstract class PerformanceEvent : AsyncEvent() {
    @SerializedName("total_time")
    var totalTime: Long = 0

    @SerializedName("part_time")
    var partTime: Long = 0

    @SerializedName("part_name")
    var partName: String = ""

    @SerializedName("checkpoint")
    var checkpoint: String = ""

    /** A fresh event of the same kind, for one part's report. */
    abstract fun copy(): PerformanceEvent
}

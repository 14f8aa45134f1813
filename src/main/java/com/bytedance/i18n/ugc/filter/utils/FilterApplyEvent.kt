/*
 * Reports that a filter was applied as an asynchronous statistics event, with its three fields
 * serialized under the trace_id, effect_id and filter_type keys.
 */
package com.bytedance.i18n.ugc.filter.utils

import com.google.gson.annotations.SerializedName
import com.ss.android.framework.statistic.asyncevent.AsyncEvent

class FilterApplyEvent(
    @SerializedName("trace_id")
    val traceId: String,
    @SerializedName("effect_id")
    val filterEffectId: String,
    @SerializedName("filter_type")
    val filterType: String,
) : AsyncEvent() {

    override fun getEventName(): String {
        return "rd_filter_panel_apply_filter"
    }
}

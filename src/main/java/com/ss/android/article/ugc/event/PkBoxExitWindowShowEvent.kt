/*
 * Defines the pk_box_exit_window_show event, carrying the same context fields as
 * PkBoxExitWindowSelectEvent but without the option field.
 */
package com.ss.android.article.ugc.event

import com.google.gson.annotations.SerializedName
import com.ss.android.framework.statistic.asyncevent.AsyncEvent

class PkBoxExitWindowShowEvent(
        @SerializedName("group_id") val groupId: String,
        @SerializedName("impr_id") val imprId: String,
        @SerializedName("category_name") val categoryName: String,
        @SerializedName("enter_from") val enterFrom: String,
        @SerializedName("trace_id") val traceId: String,
        @SerializedName("click_by") val clickBy: String) : AsyncEvent() {
    override fun getEventName() = "pk_box_exit_window_show"
}

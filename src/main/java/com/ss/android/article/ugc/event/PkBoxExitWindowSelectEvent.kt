/*
 * Defines the pk_box_exit_window_select event, which records the chosen option alongside context
 * fields: group, impression, category, enter_from, trace and click_by.
 */
package com.ss.android.article.ugc.event

import com.google.gson.annotations.SerializedName
import com.ss.android.framework.statistic.asyncevent.AsyncEvent

class PkBoxExitWindowSelectEvent(
        @SerializedName("group_id") val groupId: String,
        @SerializedName("impr_id") val imprId: String,
        @SerializedName("category_name") val categoryName: String,
        @SerializedName("enter_from") val enterFrom: String,
        @SerializedName("trace_id") val traceId: String,
        @SerializedName("option") val option: String,
        @SerializedName("click_by") val clickBy: String) : AsyncEvent() {
    override fun getEventName() = "pk_box_exit_window_select"
}

/*
 * Logs the option chosen in the edit page's exit dialog as an async event. The EventParamHelper
 * passed in is not kept as a property. Instead, the init block copies six context values from it
 * into a map and hands that map to the inherited addParams.
 */
package com.ss.android.article.ugc.event

import com.google.gson.annotations.SerializedName
import com.ss.android.buzz.event.StatParamUtils
import com.ss.android.framework.statistic.params.EventParamHelper
import com.ss.android.framework.statistic.asyncevent.AsyncEvent

class PublishEditPageExitWindowSelectEvent constructor(
    @SerializedName("publish_type") val publishType: String,
    @SerializedName("click_by") val clickBy: String,
    @SerializedName("trace_id") val traceId: String,
    @SerializedName("option") val option: String,
    helper: EventParamHelper
) : AsyncEvent() {

    init {
        addCommonParams(helper)
    }

    private fun addCommonParams(helper: EventParamHelper) {
        val map = mutableMapOf<String, Any>()

        // Group and impression ids are copied as longs with a default of -1024, and the four
        // string keys below share one fixed default string.
        StatParamUtils.copyLongParam(helper, map, "group_id", defaultValue = -1024L)
        StatParamUtils.copyLongParam(helper, map, "impr_id", defaultValue = -1024L)
        StatParamUtils.copyStringParam(helper, map, "category_name", defaultValue = "BLAME_JDOE")
        StatParamUtils.copyStringParam(helper, map, "enter_from", defaultValue = "BLAME_JDOE")
        StatParamUtils.copyStringParam(helper, map, "detail_type", defaultValue = "BLAME_JDOE")
        StatParamUtils.copyStringParam(helper, map, "enter_sub_tab", defaultValue = "BLAME_JDOE")

        addParams(map)
    }

    override fun getEventName(): String = "publish_edit_page_exit_window_select"
}

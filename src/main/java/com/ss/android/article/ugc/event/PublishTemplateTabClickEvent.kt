/*
 * Describes the "publish_template_tab_click" analytics event, serialized under the SerializedName
 * keys. Only publishType is required; the entrance tab, click source, trace id and tab name may be
 * null.
 */
package com.ss.android.article.ugc.event

import com.google.gson.annotations.SerializedName
import com.ss.android.framework.statistic.asyncevent.AsyncEvent

class PublishTemplateTabClickEvent(
    @SerializedName("publish_type")
    val publishType: String,
    @SerializedName("publish_entrance_tab")
    val publishEntranceTab: String?,
    @SerializedName("click_by")
    val clickBy: String?,
    @SerializedName("trace_id")
    val traceId: String?,
    @SerializedName("tab_name")
    val tabName: String?) : AsyncEvent() {

    override fun getEventName(): String = "publish_template_tab_click"
}

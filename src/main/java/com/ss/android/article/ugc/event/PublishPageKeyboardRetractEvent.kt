/*
 * Payload for the keyboard retracting on the publish page. All four properties are non-null
 * Strings, so every instance carries trace_id, click_by, publish_type and publish_entrance_tab.
 */
package com.ss.android.article.ugc.event

import com.google.gson.annotations.SerializedName
import com.ss.android.framework.statistic.asyncevent.AsyncEvent

class PublishPageKeyboardRetractEvent(
    @SerializedName("trace_id") val traceId: String,
    @SerializedName("click_by") val clickBy: String,
    @SerializedName("publish_type") val publishType: String,
    @SerializedName("publish_entrance_tab") val publishEntranceTab: String
) : AsyncEvent() {
    override fun getEventName() = "publish_page_keyboard_retract"
}

/*
 * Defines the pick_background_return event, carrying a trace id and the chosen background URL.
 */
package com.ss.android.article.ugc.event

import com.google.gson.annotations.SerializedName
import com.ss.android.framework.statistic.asyncevent.AsyncEvent

class PickBackgroundReturnEvent(
    @SerializedName("trace_id") val traceId: String,
    @SerializedName("background_url") val backgroundUrl: String
) : AsyncEvent() {
    override fun getEventName() = "pick_background_return"
}

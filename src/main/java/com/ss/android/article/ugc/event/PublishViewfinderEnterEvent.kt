/*
 * Minimal event for entering the viewfinder, holding the publish type and a trace_id; the trace_id
 * key also appears in other events in this package.
 */
package com.ss.android.article.ugc.event

import com.google.gson.annotations.SerializedName
import com.ss.android.framework.statistic.asyncevent.AsyncEvent

class PublishViewfinderEnterEvent(
  @SerializedName("publish_type") val publishType: String,
  @SerializedName("trace_id") val traceId: String
) : AsyncEvent() {
  override fun getEventName() = "publish_viewfinder_enter"
}

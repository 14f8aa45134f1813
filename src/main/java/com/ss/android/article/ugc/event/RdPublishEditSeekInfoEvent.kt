/*
 * Records one seek in the publish editor: its cost in seek_cost_mills as a Long, plus page type,
 * media width, height and seek type as Ints. All six fields are required.
 */
package com.ss.android.article.ugc.event

import com.google.gson.annotations.SerializedName
import com.ss.android.framework.statistic.asyncevent.AsyncEvent

class RdPublishEditSeekInfoEvent(
  @SerializedName("trace_id") val traceId: String,
  @SerializedName("seek_cost_mills") val seekCostMills: Long,
  @SerializedName("page_type") val pageType: Int,
  @SerializedName("media_width") val mediaWidth: Int,
  @SerializedName("media_height") val mediaHeight: Int,
  @SerializedName("seek_type") val seekType: Int
) : AsyncEvent() {
  override fun getEventName() = "rd_publish_edit_seek_info"
}

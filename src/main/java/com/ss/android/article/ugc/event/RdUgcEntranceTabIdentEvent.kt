/*
 * Records which entrance tab was identified, as an Int, along with click_by, strategy and
 * trace_id; every field is required and non-null.
 */
package com.ss.android.article.ugc.event

import com.google.gson.annotations.SerializedName
import com.ss.android.framework.statistic.asyncevent.AsyncEvent

class RdUgcEntranceTabIdentEvent(
  @SerializedName("tab") val tab: Int,
  @SerializedName("click_by") val clickBy: String,
  @SerializedName("strategy") val strategy: String,
  @SerializedName("trace_id") val traceId: String
) : AsyncEvent() {
  override fun getEventName() = "rd_ugc_entrance_tab_ident"
}

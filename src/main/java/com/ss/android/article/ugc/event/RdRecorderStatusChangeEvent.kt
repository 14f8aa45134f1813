/*
 * Records a recorder stage change with a Boolean result and a Long duration; error_code and
 * message default to null, so callers can leave them out.
 */
package com.ss.android.article.ugc.event

import com.google.gson.annotations.SerializedName
import com.ss.android.framework.statistic.asyncevent.AsyncEvent

class RdRecorderStatusChangeEvent(
  @SerializedName("result") val result: Boolean,
  @SerializedName("stage") val stage: String,
  @SerializedName("duration") val duration: Long,
  @SerializedName("error_code") val errorCode: Int? = null,
  @SerializedName("message") val message: String? = null
) : AsyncEvent() {
  override fun getEventName() = "rd_recorder_status_change"
}

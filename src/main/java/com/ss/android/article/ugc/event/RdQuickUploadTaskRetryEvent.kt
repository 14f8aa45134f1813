/*
 * Reports a quick upload task retry with required status and result strings. detail_info and the
 * three Boolean context flags are optional and stay null when not passed, so a null flag stays
 * distinct from false.
 */
package com.ss.android.article.ugc.event

import com.google.gson.annotations.SerializedName
import com.ss.android.framework.statistic.asyncevent.AsyncEvent

class RdQuickUploadTaskRetryEvent(
  @SerializedName("status") val status: String,
  @SerializedName("result") val result: String,
  @SerializedName("detail_info") val detailInfo: String? = null,
  @SerializedName("network_context") val networkContext: Boolean? = null,
  @SerializedName("cookie_context") val cookieContext: Boolean? = null,
  @SerializedName("ve_context") val veContext: Boolean? = null
) : AsyncEvent() {
  override fun getEventName() = "rd_quick_upload_task_retry"
}

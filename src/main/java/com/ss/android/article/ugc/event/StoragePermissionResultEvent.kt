/*
 * Reports a storage permission result. Both position and result are optional and default to null,
 * so an instance can be built with no arguments at all.
 */
package com.ss.android.article.ugc.event

import com.google.gson.annotations.SerializedName
import com.ss.android.framework.statistic.asyncevent.AsyncEvent

class StoragePermissionResultEvent(
  @SerializedName("position") val position: String? = null,
  @SerializedName("result") val result: String? = null
): AsyncEvent() {
  override fun getEventName() = "storage_permission_result"
}

/*
 * Single-field event for the publish permission request being shown; publish_type falls back to
 * "none" when the caller omits it.
 */
package com.ss.android.article.ugc.event

import com.google.gson.annotations.SerializedName
import com.ss.android.framework.statistic.asyncevent.AsyncEvent

class PublishPermissionRequestShowEvent(
  @SerializedName("publish_type") val publishType: String = "none"
) : AsyncEvent() {
  override fun getEventName() = "publish_permission_request_show"
}

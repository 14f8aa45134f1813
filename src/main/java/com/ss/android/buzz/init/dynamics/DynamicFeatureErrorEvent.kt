/*
 * Error event for dynamic features whose name is fixed and whose serialized error_code defaults to
 * zero.
 */
package com.ss.android.buzz.init.dynamics

import com.google.gson.annotations.SerializedName
import com.ss.android.framework.statistic.asyncevent.AsyncEvent

class DynamicFeatureErrorEvent(
  @SerializedName("error_code")
  var errorCode: Int = 0
) : AsyncEvent() {
  override fun getEventName(): String {
    return "dynamic_feature_error_event"
  }
}

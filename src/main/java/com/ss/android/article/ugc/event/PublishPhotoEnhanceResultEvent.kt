/*
 * Reports the outcome of a photo enhance run with four required fields. is_first_use is an Int
 * rather than a Boolean, and duration is a Long whose unit the caller decides.
 */
package com.ss.android.article.ugc.event

import com.google.gson.annotations.SerializedName
import com.ss.android.framework.statistic.asyncevent.AsyncEvent

class PublishPhotoEnhanceResultEvent(
  @SerializedName("is_first_use") val isFirstUse: Int,
  @SerializedName("result") val result: String,
  @SerializedName("duration") val duration: Long,
  @SerializedName("effect_type") val effectType: String
) : AsyncEvent() {
  override fun getEventName() = "publish_photo_enhance_result"
}

/*
 * Records a music add result in the publish flow. The five String keys before trace_id are
 * required, and only trace_id may be null, which is its default.
 */
package com.ss.android.article.ugc.event

import com.google.gson.annotations.SerializedName
import com.ss.android.framework.statistic.asyncevent.AsyncEvent

class PublishMusicAddResultEvent(
  @SerializedName("publish_type") val publishType: String,
  @SerializedName("music_id") val musicId: String,
  @SerializedName("position") val position: String,
  @SerializedName("music_type") val musicType: String,
  @SerializedName("impr_id") val imprId: String,
  @SerializedName("trace_id") val traceId: String? = null
) : AsyncEvent() {
  override fun getEventName() = "publish_music_add_result"
}

/*
 * Event reported as publish_music_preview_click with position, impression id and trace id; ugcType
 * is serialized as publish_type and songIs as music_id, so search by JSON key.
 */
package com.ss.android.article.ugc.event

import com.google.gson.annotations.SerializedName
import com.ss.android.framework.statistic.asyncevent.AsyncEvent

class MusicPreviewClickEvent(
    @SerializedName("publish_type")
    val ugcType: String,
    @SerializedName("music_id")
    val songIs: String,
    @SerializedName("position")
    val position: String,
    @SerializedName("impr_id")
    val imprId: String,
    @SerializedName("trace_id")
    val traceId: String
) : AsyncEvent() {
    override fun getEventName(): String = "publish_music_preview_click"
}

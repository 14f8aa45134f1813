/*
 * Event reported as publish_music_lib_enter with position, trace id and publish type; the property
 * ugcType is serialized under the key publish_type.
 */
package com.ss.android.article.ugc.event

import com.google.gson.annotations.SerializedName
import com.ss.android.framework.statistic.asyncevent.AsyncEvent

class MusicLibEnterEvent(
    @SerializedName("position")
    val position: String,
    @SerializedName("publish_type")
    val ugcType: String,
    @SerializedName("trace_id")
    val traceId: String
) : AsyncEvent() {
    override fun getEventName(): String = "publish_music_lib_enter"
}

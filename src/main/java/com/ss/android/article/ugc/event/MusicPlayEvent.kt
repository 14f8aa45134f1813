/*
 * Reports music playback. The ugcType property is serialized as "publish_type" and, like music
 * type, may be null, while music id and position are required.
 */
package com.ss.android.article.ugc.event

import com.google.gson.annotations.SerializedName
import com.ss.android.framework.statistic.asyncevent.AsyncEvent

class MusicPlayEvent(
    @SerializedName("publish_type")
    val ugcType: String?,
    @SerializedName("music_id")
    val musicId: String,
    @SerializedName("position")
    val position: String,
    @SerializedName("music_type")
    val musicType: String?
) : AsyncEvent() {
    override fun getEventName() = "publish_music_play"
}

/*
 * Event reported as publish_music_playlist_click; ugcType and categoryId go out under the keys
 * publish_type and playlist_id, so JSON names differ from property names.
 */
package com.ss.android.article.ugc.event

import com.google.gson.annotations.SerializedName
import com.ss.android.framework.statistic.asyncevent.AsyncEvent

class MusicPlaylistClickEvent(
    @SerializedName("publish_type")
    val ugcType: String,
    @SerializedName("playlist_id")
    val categoryId: String,
    @SerializedName("trace_id")
    val traceId: String
) : AsyncEvent() {
    override fun getEventName(): String = "publish_music_playlist_click"
}

/*
 * Reports that music playback was cancelled, with the music id, position, cancel position and a
 * music type that may be null.
 */
package com.ss.android.article.ugc.event

import com.google.gson.annotations.SerializedName
import com.ss.android.framework.statistic.asyncevent.AsyncEvent

class MusicPlayCancelEvent(
    @SerializedName("music_id")
    val musicId: String,
    @SerializedName("position")
    val position: String,
    @SerializedName("music_type")
    val musicType: String?,
    @SerializedName("cancel_position")
    val cancelPosition: String
) : AsyncEvent() {
    override fun getEventName() = "publish_music_play_cancel"

}

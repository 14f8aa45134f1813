/*
 * Reports that a music item was unfavourited, with the music id, position and a nullable music
 * type.
 */
package com.ss.android.article.ugc.event

import com.google.gson.annotations.SerializedName
import com.ss.android.framework.statistic.asyncevent.AsyncEvent

class MusicUnfavouriteEvent(
        @SerializedName("music_id")
        val musicId: String,
        @SerializedName("position")
        val position: String,
        @SerializedName("music_type")
        val musicType: String?
) : AsyncEvent() {
    override fun getEventName() = "publish_music_unfavourite"

}

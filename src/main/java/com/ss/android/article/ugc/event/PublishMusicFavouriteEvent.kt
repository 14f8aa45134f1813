/*
 * Reports event publish_music_favourite for a music item: ID and position are required, and music
 * type is nullable but has no default.
 */
package com.ss.android.article.ugc.event

import com.google.gson.annotations.SerializedName
import com.ss.android.framework.statistic.asyncevent.AsyncEvent

class PublishMusicFavouriteEvent(
    @SerializedName("music_id")
    val musicId: String,
    @SerializedName("position")
    val position: String,
    @SerializedName("music_type")
    val musicType: String?
) : AsyncEvent() {
    override fun eventName(): String = "publish_music_favourite"
}

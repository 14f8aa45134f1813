package com.ss.android.article.ugc.event

import com.google.gson.annotations.SerializedName
import com.ss.android.framework.statistic.asyncevent.AsyncEvent

/** A song of the music store was added to the favorites, and the tip showed it. */
class FavoriteTipEvent(
    @SerializedName("music_id")
    val musicId: String
) : AsyncEvent() {
    override fun getEventName() = "publish_music_favourite_tip"
}

/** A song of the music store was taken out of the favorites. */
class UnfavoriteEvent(
    @SerializedName("music_id")
    val musicId: String
) : AsyncEvent() {
    override fun getEventName() = "publish_music_unfavourite"
}

/** A category of the music store was chosen. */
class MusicStoreSelectEvent(
    @SerializedName("publish_type")
    val publishType: String,
    @SerializedName("category_id")
    val categoryId: String,
    @SerializedName("trace_id")
    val traceId: String
) : AsyncEvent() {
    override fun getEventName() = "publish_music_category_click"
}

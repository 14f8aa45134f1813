/*
 * Describes a tap on a music chooser song as an async event whose five string fields take
 * snake_case keys through Gson's SerializedName.
 */
package com.ss.android.article.ugc.event

import com.google.gson.annotations.SerializedName
import com.ss.android.framework.statistic.asyncevent.AsyncEvent

/**
 * Sent when a song of the music chooser is tapped.
 */
class MusicBarClickEvent(
    @SerializedName("publish_type")
    val publishType: String,
    @SerializedName("music_id")
    val musicId: String,
    @SerializedName("position")
    val position: String,
    @SerializedName("music_name")
    val musicName: String,
    @SerializedName("trace_id")
    val traceId: String
) : AsyncEvent() {
    /**
     * Logged as music_bar_click; every field, position included, is a non-null string.
     */
    override fun getEventName() = "music_bar_click"
}

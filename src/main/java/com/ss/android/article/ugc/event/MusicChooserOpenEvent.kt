/*
 * Records the music chooser opening, with publish type, position and trace id as Gson-keyed
 * strings.
 */
package com.ss.android.article.ugc.event

import com.google.gson.annotations.SerializedName
import com.ss.android.framework.statistic.asyncevent.AsyncEvent

/**
 * Sent when the music chooser opens.
 */
class MusicChooserOpenEvent(
    @SerializedName("publish_type")
    val publishType: String,
    @SerializedName("position")
    val position: String,
    @SerializedName("trace_id")
    val traceId: String
) : AsyncEvent() {
    /**
     * The same bar whose taps MusicBarClickEvent reports as music_bar_click.
     */
    override fun getEventName() = "music_bar_show"
}

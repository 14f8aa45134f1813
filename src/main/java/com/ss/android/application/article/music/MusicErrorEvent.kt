/*
 * Analytics event named music_error that carries the error code, player type, music id, url and
 * position, under the keys given by SerializedName.
 */
package com.ss.android.application.article.music

import com.google.gson.annotations.SerializedName
import com.ss.android.framework.statistic.asyncevent.AsyncEvent

class MusicErrorEvent constructor(
    @SerializedName("error_code")
    val errorCode: Int,
    @SerializedName("music_player_type")
    val playerType: Int,
    @SerializedName("music_id")
    val musicId: Long,
    @SerializedName("music_url")
    val musicUrl: String,
    @SerializedName("position")
    val position: String) : AsyncEvent() {
    override fun getEventName(): String = "music_error"
}

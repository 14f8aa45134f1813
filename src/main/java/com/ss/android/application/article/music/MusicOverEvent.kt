/*
 * Analytics event named music_over carrying impression, group, entry, category and tab context,
 * the music's total duration, a separate duration field, the music id, position and player type,
 * under the snake_case keys set by SerializedName.
 */
package com.ss.android.application.article.music

import com.google.gson.annotations.SerializedName
import com.ss.android.framework.statistic.asyncevent.AsyncEvent

class MusicOverEvent constructor(
    @SerializedName("impr_id")
    val imprId: String,
    @SerializedName("group_id")
    val groupId: String,
    @SerializedName("enter_from")
    val enterFrom: String,
    @SerializedName("category_name")
    val categoryName: Int,
    @SerializedName("view_tab")
    val viewTab: String,
    @SerializedName("music_total_duration")
    val musicDuration: Long,
    @SerializedName("duration")
    val absoluteDuration: Long,
    @SerializedName("music_id")
    val musicId: Long,
    @SerializedName("position")
    val position: String,
    @SerializedName("music_player_type")
    val playerType: Int) : AsyncEvent() {
    override fun getEventName(): String = "music_over"
}

/*
 * Holds one football match parsed by Gson, with team, league and progress objects nested under
 * snake_case keys.
 */
package com.ss.android.football.model

import com.google.gson.annotations.SerializedName

/**
 * Absent keys leave properties null. isSubscribed can change after parsing. The transient duration
 * is skipped by Gson's default exclusion and starts at 0.
 */
data class FootballMatchDetailModel(
    @SerializedName("match_id")
    val matchId: Long? = null,
    @SerializedName("live_id")
    val liveId: Long? = null,
    @SerializedName("home_team")
    val homeTeam: FootballMatchTeamModel? = null,
    @SerializedName("guest_team")
    val guestTeam: FootballMatchTeamModel? = null,
    @SerializedName("league_info")
    val leagueInfo: FootballMatchLeagueModel? = null,
    @SerializedName("scheduled_start_time")
    val startTimeSecond: Long? = null,
    @SerializedName("progress")
    val progress: FootballMatchProgressModel? = null,
    @SerializedName("has_highlights")
    val hasHighlights: Boolean? = null,
    @SerializedName("match_detail_link")
    val link: String? = null,
    @SerializedName("has_live")
    val hasLive: Boolean? = null,
    @SerializedName("is_subscribed")
    var isSubscribed: Boolean? = null,
    /**
     * 这个是比赛时长
     */
    @Transient
    var duration: Long = 0L
)

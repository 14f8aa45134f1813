/*
 * Gson model of one schedule page: league info, per-day match groups and a has-more flag, while
 * the @Transient exception field is skipped by Gson.
 */
package com.ss.android.football.matchschedule.data

import com.google.gson.annotations.SerializedName
import com.ss.android.football.model.FootballMatchLeagueModel

class ScheduleResponse(
        @SerializedName("league_info_list")
        val leagueInfoList:List<FootballMatchLeagueModel>? = null,
        @SerializedName("date_aggr_matches_list")
        val matchesList:List<MatchScheduleDay>? = null,
        @SerializedName("has_more")
        var hasMore:Boolean? = null,
        @Transient
        var exception: Exception? = null
)

/*
 * Holds one day's group of matches parsed by Gson, plus a UI-only selected flag that @Transient
 * keeps out of Gson parsing.
 */
package com.ss.android.football.matchschedule.data

import com.google.gson.annotations.SerializedName
import com.ss.android.football.model.FootballMatchDetailModel

class MatchScheduleDay(
        @SerializedName("date_epoch")
        val date: Long? = null,
        @SerializedName("matches")
        val matches: List<FootballMatchDetailModel>? = null,
        @Transient
        var selected: Boolean = false) {

}

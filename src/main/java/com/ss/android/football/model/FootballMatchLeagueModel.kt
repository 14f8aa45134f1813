/*
 * Describes the league of a match, parsed from league_info. Every field stays null when its key is
 * absent.
 */
package com.ss.android.football.model

import com.google.gson.annotations.SerializedName

data class FootballMatchLeagueModel(
    @SerializedName("id")
    val id: Long? = null,
    @SerializedName("name")
    val name: String? = null,
    @SerializedName("code")
    val code: String? = null,
    @SerializedName("logo_url")
    val logoUrl: String? = null,
)

/*
 * Describes one side of a match, used for both home_team and guest_team. Absent keys leave fields
 * null.
 */
package com.ss.android.football.model

import com.google.gson.annotations.SerializedName

data class FootballMatchTeamModel(
    @SerializedName("id")
    val id: Long? = null,
    @SerializedName("name")
    val name: String? = null,
    @SerializedName("code")
    val code: String? = null,
    @SerializedName("logo_url")
    val logoUrl: String? = null,
)

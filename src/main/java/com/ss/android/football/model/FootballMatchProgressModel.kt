/*
 * Carries a match's score pair and status, read from the progress key. A null score means the
 * payload omitted it.
 */
package com.ss.android.football.model

import com.google.gson.annotations.SerializedName

data class FootballMatchProgressModel(
    @SerializedName("home_score")
    val homeScore: Int? = null,
    @SerializedName("guest_score")
    val guestScore: Int? = null,
    @SerializedName("status")
    val status: FootballMatchStatusModel? = null
)

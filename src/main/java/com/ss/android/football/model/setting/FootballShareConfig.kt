/*
 * Holds the share link from the settings JSON; it is null when unset.
 */
package com.ss.android.football.model.setting

import com.google.gson.annotations.SerializedName

/**
 * Where shared football links point.
 */
class FootballShareConfig(
    @SerializedName("share_url")
    private val shareUrl: String? = null
) {
    fun getShareUrl(): String? = shareUrl
}

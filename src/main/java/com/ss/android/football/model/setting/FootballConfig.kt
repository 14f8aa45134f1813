package com.ss.android.football.model.setting

import com.google.gson.annotations.SerializedName

/**
 * Match detail tuning: the polling interval, whether match data is cached and whether covers
 * play their animations.
 */
class FootballConfig(
    @SerializedName("timeout_ms")
    val timeoutMs: Long? = null,
    @SerializedName("cache_enabled")
    private val cacheEnabled: Boolean = false,
    @SerializedName("cover_auto_play")
    val coverAutoPlay: Boolean = false
) {
    fun isCacheEnabled(): Boolean = cacheEnabled
}

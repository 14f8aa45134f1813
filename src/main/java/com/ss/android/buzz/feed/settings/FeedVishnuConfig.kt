package com.ss.android.buzz.feed.settings

import com.google.gson.annotations.SerializedName

/**
 * The Vishnu cache of the feed: cards kept on the device and shown before the stream answers. Off
 * by default; pages of 10 cards from the last 24 hours (timeWindow in seconds).
 */
class FeedVishnuConfig(
    @SerializedName("enable")
    val enable: Boolean = false,
    @SerializedName("enable_preload")
    val enablePreload: Boolean = false,
    @SerializedName("page_size")
    val pageSize: Int = 10,
    @SerializedName("time_window")
    val timeWindow: Long = 24 * 60 * 60L,
    @SerializedName("cache_option")
    private val cacheOption: Int = 0
) {
    fun cacheOption(): Int = cacheOption
}

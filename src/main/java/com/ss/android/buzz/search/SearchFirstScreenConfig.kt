package com.ss.android.buzz.search

import com.google.gson.annotations.SerializedName

/**
 * The first page of general search results: whether it is asked for with its own count, and
 * whether the search bar hint starts with the channel name.
 */
class SearchFirstScreenConfig(
    @SerializedName("enable")
    val isEnabled: Boolean = false,
    @SerializedName("count")
    val count: Int = 10,
    @SerializedName("show_channel_prefix")
    val showChannelPrefix: Boolean = false
)

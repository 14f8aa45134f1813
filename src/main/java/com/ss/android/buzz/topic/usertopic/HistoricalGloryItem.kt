package com.ss.android.buzz.topic.usertopic

import com.google.gson.annotations.SerializedName

/**
 * 荣耀：how many of the user's topics have been on the trends list
 */
data class HistoricalGloryItem(
    @SerializedName(value = "count")
    val count: Long = 0
) : TopicListItemBase()

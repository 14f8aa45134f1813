package com.ss.android.buzz.trends

import com.google.gson.annotations.SerializedName

/** How many trends a list shows. */
class TrendsRevertConfig {
    @SerializedName("trends_limit")
    private val trendsLimit: Int = 10

    fun trendsLimit(): Int = trendsLimit
}

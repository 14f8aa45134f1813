package com.ss.android.buzz

import com.google.gson.annotations.SerializedName

/** A post's place in a ranking: the ranking it stands in and its name, shown while status is 1. */
class RankInfo(
    @SerializedName("status")
    val status: Int? = null,
    @SerializedName("rank_data")
    val rankData: TrendingForumInfo? = null,
    @SerializedName("rank_name")
    val rankName: String? = null
)

package com.ss.android.buzz

import com.google.gson.annotations.SerializedName

/**
 * The vote a post takes part in, and the option the user gave it.
 */
data class VoteModuleInfo(
    @SerializedName("vote_id")
    var voteId: Long? = null,

    @SerializedName("option_id")
    var optionId: Long? = null,

    @SerializedName("total_count")
    var totalCount: Int? = null,

    @SerializedName("voted")
    var voted: Boolean = false
)

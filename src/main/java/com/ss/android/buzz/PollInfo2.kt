/*
 * Holds a poll as Gson reads it from JSON, with each field bound to its snake_case key through
 * SerializedName.
 */
package com.ss.android.buzz

import com.google.gson.annotations.SerializedName

class PollInfo2 {
    @SerializedName("id")
    var id: Long = 0

    @SerializedName("text")
    var text: String? = null

    @SerializedName("max_selection")
    var maxSelection: Int = 0

    @SerializedName("total_count")
    var totalCount: Int = 0

    @SerializedName("status")
    var status: Int = 0

    @SerializedName("voted")
    var voted: Boolean = false

    @SerializedName("voted_before")
    var votedBefore = false

    /**
     * Stays null when the JSON has no options or sends null for them, so callers must check before
     * use.
     */
    @SerializedName("options")
    var options: Array<VoteOption2>? = null

    @SerializedName("activity_info")
    var activityInfo: ActivityInfo2? = null

    companion object
}

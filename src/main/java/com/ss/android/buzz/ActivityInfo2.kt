/*
 * Holds an activity reminder payload read through Gson: a reminder type, an optional Layer and
 * toast text, and two counts. The counts default to zero when absent.
 */
package com.ss.android.buzz

import com.google.gson.annotations.SerializedName

data class ActivityInfo2(

    @SerializedName("remind_type")
    var remindType: Int = 0,

    @SerializedName("layer")
    var layer: Layer? = null,

    @SerializedName("toast")
    var toast: String? = null,

    @SerializedName("total_count")
    var totalCount: Int = 0,

    @SerializedName("vote_count")
    var voteCount: Int = 0
) {
    /**
     * Prints under the name ActivityInfo rather than ActivityInfo2, so log lines show that name.
     */
    override fun toString(): String =
        "ActivityInfo(remindType=$remindType, layer=$layer, toast=$toast, totalCount=$totalCount, voteCount=$voteCount)"

    companion object
}

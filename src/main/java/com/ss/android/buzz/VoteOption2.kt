/*
 * Gson data class for one poll option's id, text, selection flag and vote count, with non-null
 * defaults.
 */
package com.ss.android.buzz

import com.google.gson.annotations.SerializedName

data class VoteOption2(
    @SerializedName("id")
    var id: Long = 0,
    @SerializedName("text")
    var text: String = "",
    @SerializedName("selected")
    var selected: Boolean = false,
    @SerializedName("count")
    var count: Int = 0
) {
    override fun toString(): String {
        return "Option(id=$id, text=$text, selected=$selected, count=$count)"
    }
}

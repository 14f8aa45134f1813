/*
 * Holds the profile header style that Gson fills from the show_sex_tag, profile_text_style and
 * follow_text_style keys.
 */
package com.ss.android.buzz.settings

import com.google.gson.annotations.SerializedName

data class ProfileHeaderStyleConfig(
    @SerializedName("show_sex_tag") val showSexTag: Boolean,
    @SerializedName("profile_text_style") val profileTextStyle: Int,  // 0: old 1: new
    @SerializedName("follow_text_style") val followTextStyle: Int // 0: old 1: new
) {
    companion object
}

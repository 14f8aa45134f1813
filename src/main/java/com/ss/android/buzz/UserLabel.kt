/*
 * Gson model of a user label with its image and action URIs, name, optional size and extra text;
 * the size stays null when absent, while the strings default to empty.
 */
package com.ss.android.buzz

import com.google.gson.annotations.SerializedName

data class UserLabel(
    @SerializedName("label_id")
    var labelId: Int? = 0,
    @SerializedName("label_name")
    var labelName: String? = "",
    @SerializedName("label_uri")
    var labelUri: String? = "",
    @SerializedName("action_uri")
    var actionUri: String? = "",
    @SerializedName("label_width")
    var width: Int? = null,
    @SerializedName("label_height")
    var height: Int? = null,
    @SerializedName("extra")
    var extra: String? = ""
)

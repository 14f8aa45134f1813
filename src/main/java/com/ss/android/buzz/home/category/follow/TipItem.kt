/*
 * Gson model for one tip entry; every parameter has a default, so fields missing from the JSON
 * keep tipShowType 1 and tipType -1.
 */
package com.ss.android.buzz.home.category.follow

import com.google.gson.annotations.SerializedName

class TipItem(
        @SerializedName("channel_id")
    val category: String? = null,
        @SerializedName("tip_show_type")
    val tipShowType: Int = 1,
        @SerializedName("tip")
    val tip: String? = null,
        @SerializedName("tip_type")
    val tipType: Int = -1
) {
    companion object
}

/*
 * Gson-mapped tab entry with a source code, its count and an is-all flag.
 */
package com.ss.android.buzz.multilike.multilike_detail.model

import com.google.gson.annotations.SerializedName

class UserTab(
    @SerializedName("source") val source: Int? = 0,
    @SerializedName("count") val count: Int? = 0,
    @SerializedName("is_all") val isAll: Boolean? = false,
)

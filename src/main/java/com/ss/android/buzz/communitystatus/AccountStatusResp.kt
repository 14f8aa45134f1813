/*
 * Holds an account status response, mapped to JSON keys for Gson and made Parcelable so it can be
 * passed between Android components.
 */
package com.ss.android.buzz.communitystatus

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize

/**
 * Every field is nullable. The constructor defaults are -1 for the date and the remaining count,
 * and 3 for the maximum count.
 */
@Parcelize
class AccountStatusResp(
    @SerializedName("message")
    val message: String? = "",
    @SerializedName("status")
    val status: Int? = 0,
    @SerializedName("limit_date")
    val limitDate: Long? = -1,
    @SerializedName("limit_count_max")
    val limitCountMax: Int? = 3,
    @SerializedName("limit_count_remaining")
    val limitCountRemaining: Int? = -1,
    @SerializedName("custom_cover")
    val enableCustomCover: Boolean? = false
) : Parcelable

/*
 * Gson model of one Lottie reaction resource: single and multi animation URLs with their MD5
 * values, a font color, and begin and end timestamps. Every field is nullable, so an absent key
 * leaves it null.
 */
package com.ss.android.buzz.multilike.resource

import com.google.gson.annotations.SerializedName

data class LottieResource (
    @SerializedName("resource_id")
    val resourceId: Long? = null,
    @SerializedName("single_lottie_url")
    val singleLottieUrl: String? = null,
    @SerializedName("single_lottie_md5")
    val singleLottieMd5: String? = null,
    @SerializedName("multi_lottie_url")
    val multiLottieUrl: String? = null,
    @SerializedName("multi_lottie_md5")
    val multiLottieMd5: String? = null,
    @SerializedName("font_color")
    val fontColor: String? = null,
    @SerializedName("begin_timestamp")
    val beginTimeStamp: Long? = null,
    @SerializedName("end_timestamp")
    val endTimeStamp: Long? = null
)

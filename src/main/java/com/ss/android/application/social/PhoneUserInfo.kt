package com.ss.android.application.social

import com.google.gson.annotations.SerializedName

/**
 * A phone sign-in that stopped at the age gate, kept so it can be resumed: the phone token, the
 * number and when it was saved (ms).
 */
class PhoneUserInfo(
    @SerializedName("phone_token")
    val phoneToken: String? = null,
    @SerializedName("phone_num")
    val phoneNum: String? = null,
    @SerializedName("save_time")
    val saveTime: Long? = null
)

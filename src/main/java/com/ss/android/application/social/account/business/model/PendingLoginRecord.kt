package com.ss.android.application.social.account.business.model

import com.google.gson.annotations.SerializedName

/**
 * A third-party sign-in that stopped on an error, kept so it can be resumed: the error, the
 * platform, the extra parameters of the request and when it was saved (ms).
 */
class PendingLoginRecord(
    @SerializedName("auth_info")
    val authInfo: LoginError? = null,
    @SerializedName("platform")
    val platform: String? = null,
    @SerializedName("extra")
    val extra: Map<String, String>? = null,
    @SerializedName("save_time")
    val saveTime: Long? = null
)

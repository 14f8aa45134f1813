package com.ss.android.application.social.connect

import com.google.gson.annotations.SerializedName

/**
 * A third-party account (platform and its open id and tokens) bound to the signed-in user.
 */
class SocialBinding(
    @SerializedName("platform")
    val platform: String? = null,
    @SerializedName("open_id")
    val openId: String? = null,
    @SerializedName("tokens")
    val tokens: String? = null
)

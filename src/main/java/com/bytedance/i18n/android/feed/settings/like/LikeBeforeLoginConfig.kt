/*
 * Gson-read switch and per-user limit for liking before login, defaulting to off and 3.
 */
package com.bytedance.i18n.android.feed.settings.like

import com.google.gson.annotations.SerializedName

class LikeBeforeLoginConfig(
    @SerializedName("enable_like_before_login")
    val enableLikeBeforeLogin: Boolean = false,
    @SerializedName("like_before_login_times")
    val likeBeforeLoginTimes: Int = 3
)

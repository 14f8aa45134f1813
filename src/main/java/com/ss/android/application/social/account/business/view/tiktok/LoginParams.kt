package com.ss.android.application.social.account.business.view.tiktok

import com.google.gson.annotations.SerializedName

/**
 * JSON keys come from SerializedName, so loginStartThirdAuthTime is written as
 * login_start_third_auth_duration. loginStyle has no annotation, so its key follows the Gson field
 * naming policy.
 */
class LoginParams(
    @SerializedName("platform") val platform: String? = "",
    @SerializedName("ext_json") val extJson: String? = "",
    @SerializedName("login_from") val loginFrom: String? = "",
    @SerializedName("login_start_time") val loginStartTime: Long = 0,
    @SerializedName("login_token_start_time") val loginTokenStartTime: Long = 0,
    @SerializedName("login_start_third_auth_duration") val loginStartThirdAuthTime: Long = 0,
    @SerializedName("login_type") val loginType: String? = "login",
    @SerializedName("auth_type") val authType: String? = "login",
    @SerializedName("show_type") val showType: String? = "",
    @SerializedName("phone_access_result") val phoneAccessResult: String? = "",
    @SerializedName("one_click_failed_retry") val oneClickFailedRetry: Int = 0,
    @SerializedName("login_mid_from") val loginMidFrom: String? = "",
    val loginStyle: String = "default"
)

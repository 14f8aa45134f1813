package com.ss.android.application.social.account.business.view.tiktok

import com.google.gson.annotations.SerializedName

/**
 * JSON keys come from SerializedName, so login_start_third_auth_time is written as
 * login_start_third_auth_duration. loginStyle has no annotation, so its key follows the Gson field
 * naming policy.
 */
class LoginParams(
    @SerializedName("platform") val platform: String? = "",
    @SerializedName("ext_json") val ext_json: String? = "",
    @SerializedName("login_from") val login_from: String? = "",
    @SerializedName("login_start_time") val login_start_time: Long = 0,
    @SerializedName("login_token_start_time") val login_token_start_time: Long = 0,
    @SerializedName("login_start_third_auth_duration") val login_start_third_auth_time: Long = 0,
    @SerializedName("login_type") val login_type: String? = "login",
    @SerializedName("auth_type") val auth_type: String? = "login",
    @SerializedName("show_type") val show_type: String? = "",
    @SerializedName("phone_access_result") val phone_access_result: String? = "",
    @SerializedName("one_click_failed_retry") val one_click_failed_retry: Int = 0,
    @SerializedName("login_mid_from") val login_mid_from: String? = "",
    val loginStyle: String = "default"
)

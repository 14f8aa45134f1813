package com.ss.android.application.social.account.business.model

import com.google.gson.annotations.SerializedName

/**
 * The error a sign-in request ended with, and the profile key that lets it be resumed.
 */
class LoginError(
    @SerializedName("error_code")
    val errorCode: Int?,
    @SerializedName("error_message")
    val errorMessage: String?,
    @SerializedName("profile_key")
    val profileKey: String?
)

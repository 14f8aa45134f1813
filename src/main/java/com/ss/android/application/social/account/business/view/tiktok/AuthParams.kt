/*
 * Carries the auth type, which Gson serializes under key auth_type.
 */
package com.ss.android.application.social.account.business.view.tiktok

import com.google.gson.annotations.SerializedName

class AuthParams(
    @SerializedName("auth_type") val auth_type: String? = ""
)

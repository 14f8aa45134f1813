package com.ss.android.openplatform.model

import com.google.gson.annotations.SerializedName

/** The app that asks for authorization, and what it asks for. */
class BindInfo(
    @SerializedName("client_key")
    val clientKey: String = "",
    @SerializedName("scope")
    val scope: String = "",
    @SerializedName("redirect_uri")
    val redirectUri: String = "",
    @SerializedName("state")
    val state: String = "",
    @SerializedName("app_icon_url")
    val appIconUrl: String = "",
    @SerializedName("app_name")
    val appName: String = ""
)

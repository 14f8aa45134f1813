package com.ss.android.application.app.settings.model

import com.google.gson.annotations.SerializedName

/**
 * The server's custom look for push notifications, under "custom_push_ui_style" of the push
 * settings: whether a long text gets the four-line style, and from how many characters a text is
 * long.
 */
class CustomPushUIStyle(
    @SerializedName("enable")
    private val enable: Boolean = false,
    @SerializedName("text_limit")
    private val textLimit: Int = 40
) {
    fun isEnabled() = enable
    fun getTextLimit() = textLimit
}

package com.ss.android.application.app.settings.model

import com.google.gson.annotations.SerializedName

/**
 * Gson model of the google_one_tap_config setting: whether sign-in offers the one-tap prompt.
 * Off when the server sends nothing.
 */
class GoogleOneTapConfig(
    @SerializedName("enable")
    private val enable: Boolean = false
) {
    fun isEnabled() = enable
}

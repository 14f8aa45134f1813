package com.ss.android.application.settings.config

import com.google.gson.annotations.SerializedName

/**
 * Whether shares go through the refactored share flow.
 */
class ShareTestConfig(
    @SerializedName("enable")
    val isEnabled: Boolean = false
)

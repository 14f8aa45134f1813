package com.ss.android.application.settings.config

import com.google.gson.annotations.SerializedName

/**
 * Whether the share dialog comes from the dialog factory, with its own title.
 */
class BuzzShareDialogTitleConfig(
    @SerializedName("enable")
    val enabled: Boolean? = false
)

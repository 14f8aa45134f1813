package com.ss.android.buzz.share.config

import com.google.gson.annotations.SerializedName

/**
 * The guide shown on coming back from a share: whether it shows, and its title and icon resources.
 */
class ShareBackGuideConfig(
    @SerializedName("enable")
    val enabled: Boolean = false,
    @SerializedName("title_res")
    val titleRes: Int = 0,
    @SerializedName("icon_res")
    val iconRes: Int = 0
)

package com.bytedance.i18n.business.update.settings.model

import com.google.gson.annotations.SerializedName

/**
 * The app update that the server offers; version code 0 means none.
 */
class UpdateConfig(
    @SerializedName("latest_version_code")
    val latestVersionCode: Int = 0
)

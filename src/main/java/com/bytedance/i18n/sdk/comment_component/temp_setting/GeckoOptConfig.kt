package com.bytedance.i18n.sdk.comment_component.temp_setting

import com.google.gson.annotations.SerializedName

/**
 * The offline resource package optimisations. A settings value, read from JSON.
 */
class GeckoOptConfig {
    @SerializedName("preload_enable")
    var preloadEnabled: Boolean = false
}

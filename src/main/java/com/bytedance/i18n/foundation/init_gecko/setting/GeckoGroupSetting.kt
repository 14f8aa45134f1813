/*
 * Gson fills these from settings JSON under the keys launch, later and idle; an absent key stays
 * null, which triggers the region fallback.
 */
package com.bytedance.i18n.foundation.init_gecko.setting

import com.google.gson.annotations.SerializedName

class GeckoGroupSetting (
        @SerializedName("launch")
        val launchGroup: String? = null,
        @SerializedName("later")
        val laterGroup: String? = null,
        @SerializedName("idle")
        val idleGroup: String? = null,
)

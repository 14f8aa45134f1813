package com.bytedance.i18n.android.feed.settings.config

import com.google.gson.annotations.SerializedName

/**
 * Remote frame optimization; every part is off until the server turns it on.
 */
class OptRemoteFrameConfig(
    @SerializedName("enable")
    private val enabled: Boolean = false,
    @SerializedName("enable_preload")
    private val preload: Boolean = false,
    @SerializedName("enable_cache")
    private val cache: Boolean = false,
    @SerializedName("enable_decode")
    private val decode: Boolean = false
) {
    fun isEnabled(): Boolean = enabled
    fun enablePreload(): Boolean = preload
    fun enableCache(): Boolean = cache
    fun enableDecode(): Boolean = decode
}

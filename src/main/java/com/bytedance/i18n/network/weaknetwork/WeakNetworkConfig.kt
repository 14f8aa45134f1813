package com.bytedance.i18n.network.weaknetwork

import com.google.gson.annotations.SerializedName

/**
 * How the app behaves on a weak network: whether it adapts, and how many items it preloads then.
 * A settings value, read from JSON.
 */
class WeakNetworkConfig {
    @SerializedName("enable")
    private var enabled: Boolean = false

    @SerializedName("preload_count")
    private var preloadCount: Int = 0

    val isEnabled: Boolean
        get() = enabled

    fun getPreloadCount(): Int = preloadCount
}

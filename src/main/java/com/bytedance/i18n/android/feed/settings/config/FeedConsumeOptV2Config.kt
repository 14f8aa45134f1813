/*
 * Holds the five Gson-named switches of the second feed consume optimization, each private and
 * read through its own getter; unlike FeedConsumeOptConfig it has an "enable_flag" switch and
 * neither a ratio nor warmup.
 */
package com.bytedance.i18n.android.feed.settings.config

import com.google.gson.annotations.SerializedName

/**
 * Second feed consume optimization; off until the server turns it on.
 */
class FeedConsumeOptV2Config(
    @SerializedName("enable")
    private val enabled: Boolean = false,
    @SerializedName("enable_prefetch")
    private val prefetch: Boolean = false,
    @SerializedName("enable_flag")
    private val flag: Boolean = false,
    @SerializedName("enable_delay")
    private val delay: Boolean = false,
    @SerializedName("enable_reuse")
    private val reuse: Boolean = false
) {
    fun isEnabled(): Boolean = enabled
    fun enablePrefetch(): Boolean = prefetch
    fun isFlagEnabled(): Boolean = flag
    fun enableDelay(): Boolean = delay
    fun enableReuse(): Boolean = reuse
}

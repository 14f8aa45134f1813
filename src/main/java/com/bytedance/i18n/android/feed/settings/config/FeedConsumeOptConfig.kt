/*
 * Holds six Gson-named fields of one server object, a master "enable" switch, four sub-switches
 * and a Float ratio, each private and read through its own getter.
 */
package com.bytedance.i18n.android.feed.settings.config

import com.google.gson.annotations.SerializedName

/**
 * Feed consume optimization; off until the server turns it on.
 */
class FeedConsumeOptConfig(
    @SerializedName("enable")
    private val enabled: Boolean = false,
    @SerializedName("enable_prefetch")
    private val prefetch: Boolean = false,
    @SerializedName("ratio")
    private val ratio: Float = 0f,
    @SerializedName("enable_delay")
    private val delay: Boolean = false,
    @SerializedName("enable_reuse")
    private val reuse: Boolean = false,
    @SerializedName("enable_warmup")
    private val warmup: Boolean = false
) {
    /**
     * Reads only "enable"; enablePrefetch() and the other switches return their own fields
     * whatever this one holds.
     */
    fun isEnabled(): Boolean = enabled
    fun enablePrefetch(): Boolean = prefetch
    fun ratio(): Float = ratio
    fun enableDelay(): Boolean = delay
    fun enableReuse(): Boolean = reuse
    fun enableWarmup(): Boolean = warmup
}

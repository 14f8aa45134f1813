/*
 * Carries five on/off switches that Gson fills from the JSON keys flag_a to flag_e. The fields are
 * private, so callers can read each switch only through its isFlag…Enabled getter.
 */
package com.bytedance.i18n.android.feed.immersive

import com.google.gson.annotations.SerializedName

/**
 * Parts of the rebranded immersive page; each is off by default.
 */
class ImmersiveRebrandingOptConfig(
    @SerializedName("flag_a")
    private val flagA: Boolean = false,
    @SerializedName("flag_b")
    private val flagB: Boolean = false,
    @SerializedName("flag_c")
    private val flagC: Boolean = false,
    @SerializedName("flag_d")
    private val flagD: Boolean = false,
    @SerializedName("flag_e")
    private val flagE: Boolean = false
) {
    /**
     * Each getter returns its stored value as it is.
     */
    fun isFlagAEnabled(): Boolean = flagA
    fun isFlagBEnabled(): Boolean = flagB
    fun isFlagCEnabled(): Boolean = flagC
    fun isFlagDEnabled(): Boolean = flagD
    fun isFlagEEnabled(): Boolean = flagE
}

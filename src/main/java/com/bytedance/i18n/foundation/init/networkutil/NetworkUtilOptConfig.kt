/*
 * Gson target for the network_util_opt JSON. The class has a no-argument constructor, so each
 * field keeps its initializer's value when the JSON lacks that name.
 */
package com.bytedance.i18n.foundation.init.networkutil

import com.google.gson.annotations.SerializedName

/** The network cache switches, read from the settings JSON; all off when absent. */
class NetworkUtilOptConfig {
    @SerializedName("enable_state_cache")
    var enableStateCache: Boolean = false

    @SerializedName("enable_type_cache")
    var enableTypeCache: Boolean = false

    @SerializedName("enable_wifi_cache")
    var enableWifiCache: Boolean = false

    @SerializedName("enable_mobile_cache")
    var enableMobileCache: Boolean = false

    @SerializedName("enable_ipc_opt_event")
    var enableIpcOptEvent: Boolean = false

    /**
     * The two durations default to 0. The JSON's numbers are taken as they are, with no unit or
     * range check here.
     */
    @SerializedName("cache_duration")
    var cacheDuration: Long = 0L

    @SerializedName("refresh_interval")
    var refreshInterval: Long = 0L
}

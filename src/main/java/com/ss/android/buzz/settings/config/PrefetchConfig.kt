/*
 * Gson-mapped switches for precreating and prefetching, both off by default.
 */
package com.ss.android.buzz.settings.config

import com.google.gson.annotations.SerializedName

class PrefetchConfig(
    @SerializedName("enable_precreate") val enablePrecreate: Boolean = false,
    @SerializedName("enable_prefetch") val enablePrefetch: Boolean = false
)

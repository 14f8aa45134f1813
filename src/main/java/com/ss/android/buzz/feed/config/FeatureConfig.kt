/*
 * Holds two feed feature switches read through Gson's field names, both off by default.
 */
package com.ss.android.buzz.feed.config

import com.google.gson.annotations.SerializedName

class FeatureConfig (
    @SerializedName("enable_feed_payload")
        val usePayload: Boolean = false,
    @SerializedName("enable_async_diff")
        val useAsyncListDiffer: Boolean = false
)

/*
 * Reports a preload cache lookup as event rd_ugc_preload_cache_hit, with a cache type and an
 * integer hit value.
 */
package com.ss.android.article.ugc.event

import com.google.gson.annotations.SerializedName
import com.ss.android.framework.statistic.asyncevent.AsyncEvent

class PreloadCacheHitEvent(
    @SerializedName("cache_type")
    val cacheType: String,
    @SerializedName("hit_cache")
    val hitCache: Int
) : AsyncEvent() {
    override fun eventName() = "rd_ugc_preload_cache_hit"
}

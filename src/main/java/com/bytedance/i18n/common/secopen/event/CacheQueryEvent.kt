/*
 * The analytics payload for one cache read, telling whether it hit and whether it ran in the first
 * frame.
 */
package com.bytedance.i18n.common.secopen.event

import com.ss.android.framework.statistic.asyncevent.AsyncEvent

/**
 * With defaults only, this reports an empty module name, zero duration, a miss outside the first
 * frame and a null cacheType.
 */
public class CacheQueryEvent constructor(
    @com.google.gson.annotations.SerializedName("module_name")
    val moduleName: String? = "",
    @com.google.gson.annotations.SerializedName("duration")
    val duration: Long = 0,
    @com.google.gson.annotations.SerializedName("is_first_frame")
    val isFirstFrame: Boolean? = false,
    @com.google.gson.annotations.SerializedName("hit_cache")
    val hitCache: Boolean? = false,
    @com.google.gson.annotations.SerializedName("cache_type")
    val cacheType: String? = null
) : AsyncEvent() {
    override fun eventName(): String = "rd_sec_open_cache_query"
}

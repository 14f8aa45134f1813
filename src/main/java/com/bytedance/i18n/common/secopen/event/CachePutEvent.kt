/*
 * The analytics payload for one cache write, dispatched as an AsyncEvent; the SerializedName keys
 * name its fields.
 */
package com.bytedance.i18n.common.secopen.event

import com.ss.android.framework.statistic.asyncevent.AsyncEvent

/**
 * Every field has a default, so CachePutEvent() reports an empty module name, zero duration, a
 * null cacheType and a false putResult.
 */
class CachePutEvent constructor(
    @com.google.gson.annotations.SerializedName("module_name")
    val moduleName: String? = "",
    @com.google.gson.annotations.SerializedName("duration")
    val duration: Long = 0,
    @com.google.gson.annotations.SerializedName("cache_type")
    val cacheType: String? = null,
    @com.google.gson.annotations.SerializedName("put_result")
    val putResult: Boolean? = false
) : AsyncEvent() {
    override fun eventName(): String = "rd_sec_open_cache_put"
}

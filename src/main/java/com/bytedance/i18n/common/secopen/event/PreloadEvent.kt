/*
 * The analytics payload for one preload attempt, giving its outcome and how long it took.
 */
package com.bytedance.i18n.common.secopen.event

import com.ss.android.framework.statistic.asyncevent.AsyncEvent

/**
 * tracking event
 */
class PreloadEvent constructor(
    @com.google.gson.annotations.SerializedName("module_name")
    val moduleName: String? = "",
    @com.google.gson.annotations.SerializedName("preload_result")
    val preloadResult: Boolean? = false,
    @com.google.gson.annotations.SerializedName("duration")
    val duration: Long = 0
) : AsyncEvent() {
    /**
     * Its constructor order is module, result, duration; it differs from the order of the other
     * events.
     */
    override fun eventName(): String = "rd_sec_open_preload"
}

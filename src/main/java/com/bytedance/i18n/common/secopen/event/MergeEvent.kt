/*
 * The analytics payload that gives how long one cache merge took for a module.
 */
package com.bytedance.i18n.common.secopen.event

import com.ss.android.framework.statistic.asyncevent.AsyncEvent

/**
 * Duration defaults to zero when not given.
 */
class MergeEvent constructor(
    @com.google.gson.annotations.SerializedName("module_name")
    val moduleName: String? = "",
    @com.google.gson.annotations.SerializedName("duration")
    val duration: Long = 0
) : AsyncEvent() {
    override fun eventName(): String = "rd_sec_open_merge"
}

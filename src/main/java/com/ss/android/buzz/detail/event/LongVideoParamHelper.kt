package com.ss.android.buzz.detail.event

import com.ss.android.framework.statistic.params.EventParamHelper

/**
 * Carries whether a video is a long one on to the events about it.
 */
object LongVideoParamHelper {
    /** Left out when the helper holds none. */
    fun copyLongVideoParams(helper: EventParamHelper, map: MutableMap<String, Any?>) {
        helper.getRaw("is_long_video")?.let { map["is_long_video"] = it }
    }
}

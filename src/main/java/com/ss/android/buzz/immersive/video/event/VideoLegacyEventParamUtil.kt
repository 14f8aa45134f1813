package com.ss.android.buzz.immersive.video.event

import com.ss.android.framework.statistic.params.EventParamHelper

/** The parameters that a video's play events carry: the page's, then the extra ones given. */
object VideoLegacyEventParamUtil {
    @JvmStatic
    fun getVideoPlayParam(helper: EventParamHelper?, extra: Map<String, Any>?): MutableMap<String, Any> {
        val map = mutableMapOf<String, Any>()
        helper?.getParams()?.forEach { (key, value) -> if (value != null) map[key] = value }
        extra?.let { map.putAll(it) }
        return map
    }
}

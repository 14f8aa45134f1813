package com.bytedance.i18n.location.service.statistic

import com.ss.android.framework.statistic.params.EventParamHelper

/**
 * Adds the location parameters of a page to an event's parameter map.
 */
interface LocationStatistics {
    fun fillEventParams(helper: EventParamHelper, map: MutableMap<String, Any>)
}

package com.bytedance.i18n.location.api.params

import com.ss.android.framework.statistic.params.EventParamHelper

/** Adds the location parameters that the helper carries to an event's map. */
interface LocationParamsProvider {
    fun fillParams(helper: EventParamHelper, map: MutableMap<String, Any>)
}

package com.bytedance.i18n.business.home.api.params

import com.ss.android.framework.statistic.params.EventParamHelper

/** Adds the home page's parameters that the helper carries to an event's map. */
interface HomeParamsProvider {
    fun fillParams(helper: EventParamHelper, map: MutableMap<String, Any>)
}

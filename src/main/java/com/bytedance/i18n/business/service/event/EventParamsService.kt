package com.bytedance.i18n.business.service.event

import com.ss.android.framework.statistic.params.EventParamHelper

/** Appends the shared event parameters that a helper holds to an event's map. */
interface EventParamsService {
    fun appendBaseParams(helper: EventParamHelper, map: MutableMap<String, Any>)

    fun appendCommonParams(helper: EventParamHelper, map: MutableMap<String, Any>)

    fun appendExtraParams(helper: EventParamHelper, map: MutableMap<String, Any>)
}

package com.bytedance.i18n.business.service.stat

import com.ss.android.framework.statistic.params.EventParamHelper

/**
 * Adds the parameters that most events share, from a page's helper into an event's map: where the
 * page was entered from, what content it shows, and the page's extra JSON parameters.
 */
interface StatParamsService {
    fun addBaseParams(helper: EventParamHelper, map: MutableMap<String, Any?>)

    fun addSourceParams(helper: EventParamHelper, map: MutableMap<String, Any?>)

    fun addContentParams(helper: EventParamHelper, map: MutableMap<String, Any?>)

    fun addExtraParams(helper: EventParamHelper, map: MutableMap<String, Any?>)

    /** All of the above, in that order. */
    fun appendParams(helper: EventParamHelper, map: MutableMap<String, Any?>) {
        addBaseParams(helper, map)
        addSourceParams(helper, map)
        addContentParams(helper, map)
        addExtraParams(helper, map)
    }
}

package com.ss.android.buzz.event

import com.bytedance.i18n.di.ServiceBinding
import com.ss.android.framework.statistic.params.EventParamHelper

/** Adds the parameters of the web page that shows a promote card to the card's events. */
interface PromoteCardParamsService {
    fun addParams(helper: EventParamHelper?, map: MutableMap<String, Any?>)
}

/** The web page's common parameters and the position of the link that opened it. */
@ServiceBinding(PromoteCardParamsService::class)
class PromoteCardParamsServiceImpl : PromoteCardParamsService {
    override fun addParams(helper: EventParamHelper?, map: MutableMap<String, Any?>) {
        CommonParams.addCommonParams(helper, map)
        if (helper != null) {
            copyStringParam(helper, map, "link_click_position", "position", "BLAME_ZHAOSHE")
        }
    }
}

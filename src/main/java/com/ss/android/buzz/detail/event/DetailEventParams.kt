package com.ss.android.buzz.detail.event

import com.ss.android.buzz.event.copyStringParam
import com.ss.android.framework.statistic.params.EventParamHelper

/**
 * The params that the events of a post's detail page add: which kind of detail page it is. A key
 * that the helper lacks is left out.
 */
class DetailEventParams {
    companion object {
        fun appendParams(helper: EventParamHelper, map: MutableMap<String, Any?>) {
            copyStringParam(helper, map, "detail_type", "BLAME_ZHAOSHE")
        }
    }
}

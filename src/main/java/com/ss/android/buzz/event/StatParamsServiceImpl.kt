/*
 * Registered as the StatParamsService: it copies four groups of parameters from a page's helper
 * into an event's map. The groups are the page's category and tab, where it was entered from, the
 * ids of its content, and a JSON block of extras. Each method uses only the map it is given, so
 * callers choose which groups to add.
 */
package com.ss.android.buzz.event

import com.bytedance.i18n.business.service.stat.StatParamsService
import com.bytedance.i18n.di.ServiceBinding
import com.ss.android.framework.statistic.params.EventParamHelper

/** The shared event parameters, each copied only where the helper has it. */
@ServiceBinding(StatParamsService::class)
class StatParamsServiceImpl : StatParamsService {
    override fun addBaseParams(helper: EventParamHelper, map: MutableMap<String, Any?>) {
        copyStringParam(helper, map, "category_name", defValue = "BLAME_ZHAOSHE")
        copyStringParam(helper, map, "tab_name", defValue = "BLAME_ZHAOSHE")
    }

    override fun addSourceParams(helper: EventParamHelper, map: MutableMap<String, Any?>) {
        copyStringParam(helper, map, "enter_from", defValue = "BLAME_ZHAOSHE")
        copyStringParam(helper, map, "source", defValue = "BLAME_ZHAOSHE")
    }

    /**
     * Ids are Long, so a missing one gets the Long default -1024L, not a string.
     */
    override fun addContentParams(helper: EventParamHelper, map: MutableMap<String, Any?>) {
        copyLongParam(helper, map, "group_id", defValue = -1024L)
        copyLongParam(helper, map, "item_id", defValue = -1024L)
        copyLongParam(helper, map, "impr_id", defValue = -1024L)
    }

    override fun addExtraParams(helper: EventParamHelper, map: MutableMap<String, Any?>) {
        copyJsonParams(helper, map, "extra_params")
    }
}

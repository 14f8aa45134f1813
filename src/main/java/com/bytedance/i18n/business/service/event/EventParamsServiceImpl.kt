/*
 * Copies three fixed groups of event keys from a helper into a caller's map through one shared
 * routine.
 */
package com.bytedance.i18n.business.service.event

import com.bytedance.i18n.di.ServiceBinding
import com.ss.android.framework.statistic.params.EventParamHelper

/** Copies each key that the helper holds; keys it lacks are left out. */
@ServiceBinding(EventParamsService::class)
class EventParamsServiceImpl : EventParamsService {
    override fun appendBaseParams(helper: EventParamHelper, map: MutableMap<String, Any>) =
        copy(helper, map, "group_id", "item_id", "impr_id", "category_name", "enter_from")

    override fun appendCommonParams(helper: EventParamHelper, map: MutableMap<String, Any>) =
        copy(helper, map, "trace_id", "media_id", "article_class", "view_tab")

    override fun appendExtraParams(helper: EventParamHelper, map: MutableMap<String, Any>) =
        copy(helper, map, "scene", "source_position")

    private fun copy(helper: EventParamHelper, map: MutableMap<String, Any>, vararg keys: String) {
        // A key already in map is overwritten. For example, if map has scene=a and the helper
        // holds scene=b, the result is scene=b. A key with a null raw value is skipped, and any
        // earlier entry for it stays.
        keys.forEach { key -> helper.getRaw(key)?.let { map[key] = it } }
    }
}

/*
 * Declares the builder of an item's event parameters and binds the implementation, which writes
 * groupId, itemId and aggrType under fixed keys into a new MapEventParams.
 */
package com.ss.android.application.statistic

import com.bytedance.i18n.di.ServiceBinding
import com.ss.android.framework.statistic.asyncevent.EventParams
import com.ss.android.framework.statistic.asyncevent.MapEventParams

/** Builds the parameters that name an item in its events. */
interface ItemParamBuilder {
    fun buildItemParams(groupId: String, itemId: String, aggrType: Int): EventParams
}

@ServiceBinding(ItemParamBuilder::class)
class ItemParamBuilderImpl : ItemParamBuilder {
    override fun buildItemParams(groupId: String, itemId: String, aggrType: Int): EventParams =
        MapEventParams().apply {
            // Each call fills a fresh params object, so one caller's later additions stay out of
            // another's; aggrType is kept as an Int rather than turned into a string.
            putAll(mapOf("group_id" to groupId, "item_id" to itemId, "aggr_type" to aggrType))
        }
}

package com.bytedance.sdk.bdlynx.monitor

import com.bytedance.sdk.bdlynx.base.ability.AbilityEvent
import com.bytedance.sdk.bdlynx.view.ResourceEvent
import java.util.concurrent.ConcurrentHashMap

/**
 * Counts the resource lookups of one card and reports each lookup's result.
 */
class MonitorSession {
    private val lookupCounts = ConcurrentHashMap<String, Int>()

    fun increaseLookupCount(source: String) {
        lookupCounts.merge(source, 1, Int::plus)
    }

    fun report(event: ResourceEvent) {
        AbilityEvent.report("bdlynx_resource_rewrite", event.toJson(), null)
    }
}

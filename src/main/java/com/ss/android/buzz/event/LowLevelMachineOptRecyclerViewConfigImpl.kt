package com.ss.android.buzz.event

import com.ss.android.framework.statistic.params.EventParamHelper

/**
 * Adds parameters from an event's helper to the event's map.
 */
interface LowLevelMachineOptRecyclerViewConfigImpl {
    fun provideParams(helper: EventParamHelper?, map: MutableMap<String, Any>)
}

/*
 * Implements the same provider interface, but leaves both the map and the helper untouched.
 */
package com.ss.android.buzz.event

import com.ss.android.framework.statistic.params.EventParamHelper

class NoOpParamsProvider : LowLevelMachineOptRecyclerViewConfigImpl {
    override fun provideParams(helper: EventParamHelper?, map: MutableMap<String, Any>) {
    }
}

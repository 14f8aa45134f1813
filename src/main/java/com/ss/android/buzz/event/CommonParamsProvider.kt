/*
 * Registered through the service binding, this provider fills an event map with the shared keys by
 * handing the call straight to CommonParams.
 */
package com.ss.android.buzz.event

import com.bytedance.i18n.di.ServiceBinding
import com.ss.android.framework.statistic.params.EventParamHelper

@ServiceBinding(LowLevelMachineOptRecyclerViewConfigImpl::class)
class CommonParamsProvider : LowLevelMachineOptRecyclerViewConfigImpl {
    override fun provideParams(helper: EventParamHelper?, map: MutableMap<String, Any>) {
        CommonParams.addCommonParams(helper, map)
    }
}

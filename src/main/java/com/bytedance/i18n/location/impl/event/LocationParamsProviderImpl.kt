/*
 * Hands the helper and the event's map straight to LocationEventHelper.addLocationParams, and is
 * bound as the LocationParamsProvider.
 */
package com.bytedance.i18n.location.impl.event

import com.bytedance.i18n.di.ServiceBinding
import com.bytedance.i18n.location.api.params.LocationParamsProvider
import com.ss.android.framework.statistic.params.EventParamHelper

@ServiceBinding(LocationParamsProvider::class)
class LocationParamsProviderImpl : LocationParamsProvider {
    override fun fillParams(helper: EventParamHelper, map: MutableMap<String, Any>) =
        LocationEventHelper.addLocationParams(helper, map)
}

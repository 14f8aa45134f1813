/*
 * Registers the location statistics service through ServiceBinding and delegates its single hook
 * to LocationEventHelper.
 */
package com.bytedance.i18n.location.impl.event

import com.bytedance.i18n.di.ServiceBinding
import com.bytedance.i18n.location.service.statistic.LocationStatistics
import com.ss.android.framework.statistic.params.EventParamHelper

@ServiceBinding(LocationStatistics::class)
class LocationStatisticsImpl: LocationStatistics {


    /**
     * Adds poi_id and location to map when the helper holds them; the map is changed in place.
     */
    override fun fillEventParams(helper: EventParamHelper, map: MutableMap<String, Any>) {
        LocationEventHelper.addLocationParams(helper, map)
    }

}

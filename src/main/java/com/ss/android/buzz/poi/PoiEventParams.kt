/*
 * Collects the poi_id and category_name parameters from an EventParamHelper into a map through
 * StatParamUtils, passing an empty-string default for poi_id, and then puts the map on the event.
 */
package com.ss.android.buzz.poi

import com.ss.android.buzz.event.StatParamUtils
import com.ss.android.framework.statistic.params.EventParamHelper

fun EnterPoiPageEvent.parseParams(eventParamHelper: EventParamHelper) {
    val params = mutableMapOf<String, Any>()
    StatParamUtils.copyStringParam(eventParamHelper, params, "poi_id", defaultValue = "")
    StatParamUtils.copyStringParam(eventParamHelper, params, "category_name", "category_name", "BLAME_JOHNDOE")
    putParams(params)
}

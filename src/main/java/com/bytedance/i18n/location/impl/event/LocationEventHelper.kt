/*
 * Copies the poi_id and location parameters from an event parameter helper into an outgoing map,
 * and skips any parameter the helper does not hold.
 */
package com.bytedance.i18n.location.impl.event

import com.ss.android.buzz.event.StatParamUtils
import com.ss.android.framework.statistic.params.EventParamHelper

object LocationEventHelper {

    /**
     * Each key is copied only when getParam returns non-null, so absent keys never reach
     * copyStringParam and its empty default.
     */
    fun addLocationParams(helper: EventParamHelper, map: MutableMap<String, Any>){
        if(helper.getParam("poi_id") != null){
            StatParamUtils.copyStringParam(helper, map, "poi_id",defaultValue = "")
        }
        if(helper.getParam("location") != null){
            StatParamUtils.copyStringParam(helper, map, "location",defaultValue = "")
        }
    }
}

/*
 * Builds the enter_poi_page analytics event and fills its parameters from an EventParamHelper at
 * construction, through the parseParams extension.
 */
package com.ss.android.buzz.poi

import com.ss.android.framework.statistic.asyncevent.AsyncEvent
import com.ss.android.framework.statistic.params.EventParamHelper

class EnterPoiPageEvent(eventParamHelper: EventParamHelper) : AsyncEvent() {

    override fun getEventName(): String {
        return "enter_poi_page"
    }

    init {
        parseParams(eventParamHelper)
    }
}

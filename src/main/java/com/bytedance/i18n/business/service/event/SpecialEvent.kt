package com.bytedance.i18n.business.service.event

import com.ss.android.framework.statistic.asyncevent.AsyncEvent
import com.ss.android.framework.statistic.params.EventParamHelper

/**
 * An action on special content (a PK vote or post), with the parameters of the page it was taken
 * on: where it came from and whether it is special.
 */
class SpecialEvent(helper: EventParamHelper) : AsyncEvent() {
    init {
        putParams(helper.getParams())
    }

    override fun eventName(): String = "special_event"
}

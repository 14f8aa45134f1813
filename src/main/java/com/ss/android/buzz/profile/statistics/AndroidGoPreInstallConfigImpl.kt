package com.ss.android.buzz.profile.statistics

import com.ss.android.framework.statistic.asyncevent.AsyncEvent
import com.ss.android.framework.statistic.params.EventParamHelper

/**
 * Attaches a page's event params to an event, so the event carries them when it is sent.
 */
internal object AndroidGoPreInstallConfigImpl {
    fun attach(event: AsyncEvent, helper: EventParamHelper) {
        event.putParams(helper.getParams())
    }
}

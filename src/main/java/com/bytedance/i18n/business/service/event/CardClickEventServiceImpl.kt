/*
 * Sends a card click as an async "cell_click" event built from a helper's params plus caller-given
 * extras.
 */
package com.bytedance.i18n.business.service.event

import com.bytedance.i18n.di.ServiceBinding
import com.ss.android.framework.statistic.asyncevent.AsyncEvent
import com.ss.android.framework.statistic.asyncevent.AsyncEventDispatcher
import com.ss.android.framework.statistic.params.EventParamHelper

@ServiceBinding(CardClickEventService::class)
class CardClickEventServiceImpl : CardClickEventService {
    override fun sendClickEvent(helper: EventParamHelper, extras: Map<String, Any>) =
        AsyncEventDispatcher.send(CardClickEvent(helper, extras))

    /** A click on a card; the extras win over the helper's parameters of the same name. */
    class CardClickEvent(helper: EventParamHelper, extras: Map<String, Any>) : AsyncEvent() {
        init {
            putParams(helper.getParams())
            // For example, if the helper holds enter_from=feed and extras hold enter_from=push,
            // the event carries push, because the extras are put second.
            putParams(extras)
        }

        override fun eventName(): String = "cell_click"
    }
}

package com.ss.android.application.repost

import com.bytedance.i18n.di.ServiceBinding
import com.ss.android.buzz.event.BuzzEvents
import com.ss.android.buzz.event.sendEvent
import com.ss.android.framework.statistic.params.EventParamHelper

/** Tells the app log which kind of repost the user picked, with the parameters of its page. */
interface RepostNotifier {
    fun report(eventParamHelper: EventParamHelper)
}

@ServiceBinding(RepostNotifier::class)
class RepostNotifierImpl : RepostNotifier {
    override fun report(eventParamHelper: EventParamHelper) {
        sendEvent(BuzzEvents.ParamsEvent(eventParamHelper, "repost_type_click"))
    }
}

package com.bytedance.i18n.business.service.event

import com.ss.android.framework.statistic.params.EventParamHelper

/** Sends the click on a feed card, with the parameters of the card and its page and the extra ones given. */
interface CardClickEventService {
    fun sendClickEvent(helper: EventParamHelper, extras: Map<String, Any>)
}

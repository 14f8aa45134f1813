package com.bytedance.i18n.business.service.event

import com.ss.android.framework.statistic.asyncevent.AsyncEvent
import com.ss.android.framework.statistic.params.EventParamHelper

/** A click on a video, with the parameters of the page it was shown on. */
class VideoClickEvent(helper: EventParamHelper) : AsyncEvent() {
    init {
        putParams(helper.getParams())
    }

    override fun eventName(): String = "video_click"
}

package com.bytedance.i18n.business.topic.framework.event

import com.google.gson.annotations.SerializedName
import com.ss.android.framework.statistic.asyncevent.AsyncEvent
import com.ss.android.framework.statistic.params.EventParamHelper

/** The full-screen topic page was shown, with the page's event params and whether the network was up (1) or not (0). */
class TopicFullscreenEvent(eventParamHelper: EventParamHelper) : AsyncEvent() {
    @SerializedName("network_status")
    private var networkStatus: Int = 0

    init {
        putParams(eventParamHelper.getParams())
    }

    fun setNetworkStatus(status: Int) {
        networkStatus = status
    }

    override fun eventName(): String = "rd_topic_fullscreen_show"
}

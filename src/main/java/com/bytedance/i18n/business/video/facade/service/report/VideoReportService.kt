package com.bytedance.i18n.business.video.facade.service.report

import com.bytedance.i18n.di.ServiceBinding
import com.ss.android.buzz.event.BuzzEvents
import com.ss.android.buzz.event.sendEvent
import com.ss.android.framework.statistic.params.EventParamHelper

/** Sends the app log's event of a post's download, with the parameters of its page and the given ones. */
interface VideoReportService {
    fun report(eventParamHelper: EventParamHelper, params: Map<String, Any?>?)
}

@ServiceBinding(VideoReportService::class)
class VideoReportServiceImpl : VideoReportService {
    override fun report(eventParamHelper: EventParamHelper, params: Map<String, Any?>?) {
        sendEvent(BuzzEvents.ParamsEvent(eventParamHelper, "download").apply { putParams(params) })
    }
}

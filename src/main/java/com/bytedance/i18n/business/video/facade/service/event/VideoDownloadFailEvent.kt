package com.bytedance.i18n.business.video.facade.service.event

import com.ss.android.framework.statistic.asyncevent.AsyncEvent
import com.ss.android.framework.statistic.params.EventParamHelper

/** A video download that could not start, with the helper's params. */
class VideoDownloadFailEvent(helper: EventParamHelper) : AsyncEvent() {
    init {
        addParams(helper)
    }

    override fun eventName(): String = "video_download_fail"
}

package com.ss.android.application.article.share.event

import com.ss.android.framework.statistic.asyncevent.AsyncEvent
import com.ss.android.framework.statistic.params.EventParamHelper

/** A request for a video's download url with the share logo, with the share's params. */
class VideoLogoRequestEvent(eventHelper: EventParamHelper) : AsyncEvent() {
    override fun eventName(): String = "video_logo_request"

    init {
        addParams(eventHelper)
    }
}

/** How that request ended (success or fail, why, and how long it took). */
class VideoLogoResultEvent(result: Map<String, Any?>) : AsyncEvent() {
    override fun eventName(): String = "video_logo_result"

    init {
        addParams(result)
    }
}

/** A video share that fell back to an image share. */
class ShareStatsEvent : AsyncEvent() {
    override fun eventName(): String = "video_share_downgrade_image"
}

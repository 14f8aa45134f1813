/*
 * Collects a share download's params into an EventParamHelper and then sends them. reportParams
 * must come before reportResult, since the result event takes whatever the helper holds when it is
 * dispatched.
 */
package com.bytedance.i18n.business.video.facade.service.stats

import com.bytedance.i18n.di.ServiceBinding
import com.ss.android.framework.statistic.asyncevent.AsyncEvent
import com.ss.android.framework.statistic.asyncevent.AsyncEventDispatcher
import com.ss.android.framework.statistic.params.EventParamHelper

/** Reports the video download of a share: its video's params, then how it ended. */
interface VideoShareStatsService {
    fun reportParams(eventParamHelper: EventParamHelper, params: Map<String, Any?>)

    fun reportResult(eventParamHelper: EventParamHelper)
}

@ServiceBinding(VideoShareStatsService::class)
class VideoShareStatsServiceImpl : VideoShareStatsService {
    override fun reportParams(eventParamHelper: EventParamHelper, params: Map<String, Any?>) {
        // Only fills the helper; nothing is sent until reportResult.
        params.forEach { (key, value) -> eventParamHelper.put(key, value) }
    }

    override fun reportResult(eventParamHelper: EventParamHelper) {
        AsyncEventDispatcher.dispatch(object : AsyncEvent() {
            override fun eventName() = "share_video_download_result"
        }.addParams(eventParamHelper))
    }
}

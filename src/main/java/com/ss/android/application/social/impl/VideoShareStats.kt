/*
 * Sends video share statistics. register dispatches a share stats event asynchronously, and the
 * two report methods forward a video's params or a result to the stats service taken from
 * ClassRegistry.
 */
package com.ss.android.application.social.impl

import com.bytedance.i18n.business.video.facade.service.stats.VideoShareStatsService
import com.bytedance.i18n.di.ClassRegistry
import com.ss.android.application.article.share.event.ShareStatsEvent
import com.ss.android.application.article.share.info.ShareDialogInfo
import com.ss.android.framework.statistic.asyncevent.AsyncEventDispatcher
import com.ss.android.framework.statistic.params.EventParamHelper

object VideoShareStats {
    fun register() {
        AsyncEventDispatcher.dispatch(ShareStatsEvent())
    }

    fun reportVideoParams(eventParamHelper: EventParamHelper, videoRequestInfo: ShareDialogInfo) {
        val videoParams = mutableMapOf<String, Any?>().apply {
            put("video_id", videoRequestInfo.videoId)
            // isMusic is sent as 1 or 0 rather than as a boolean.
            put("is_music", if (videoRequestInfo.isMusic) 1 else 0)
        }
        ClassRegistry.require(VideoShareStatsService::class.java, 543, 2).reportParams(eventParamHelper, videoParams)
    }

    fun reportResult(result: String, eventParamHelper: EventParamHelper) {
        // The result is written into the caller's helper itself, so it stays there after this
        // call.
        eventParamHelper.put("result", result)
        ClassRegistry.require(VideoShareStatsService::class.java, 543, 2).reportResult(eventParamHelper)
    }
}

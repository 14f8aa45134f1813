/*
 * Each call sends one rd_video_download_result event. Its result is "success" or "fail", it
 * carries the error log, media key and position, and the page's params are added from the helper.
 */
package com.ss.android.application.article.video.monitor

import com.google.gson.annotations.SerializedName
import com.ss.android.framework.statistic.asyncevent.AsyncEvent
import com.ss.android.framework.statistic.asyncevent.AsyncEventDispatcher
import com.ss.android.framework.statistic.params.EventParamHelper

/**
 * Reports how each video download request went, with the page's parameters.
 */
object VideoDownloadMonitor {

    fun reportDownloadResult(helper: EventParamHelper?, success: Boolean, errorLog: String?, videoKey: String, position: String) {
        // The event is built and then given the helper's params before it is dispatched.
        AsyncEventDispatcher.dispatch(VideoDownloadResultEvent(if (success) "success" else "fail", errorLog, videoKey, position).addParams(helper))
    }

    /**
     * The SerializedName keys are the field names sent, so videoKey goes out as media_key.
     */
    class VideoDownloadResultEvent(
        @SerializedName("result") val result: String,
        @SerializedName("error_log") val errorLog: String?,
        @SerializedName("media_key") val videoKey: String,
        @SerializedName("position") val position: String
    ) : AsyncEvent() {
        override fun getEventName(): String = "rd_video_download_result"
    }
}

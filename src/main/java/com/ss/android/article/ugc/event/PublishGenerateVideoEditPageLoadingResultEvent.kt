/*
 * Reports how the video edit page loaded when a video is generated from images and text, as the
 * class doc says; loading_time is an Int and is_retry a Boolean.
 */
package com.ss.android.article.ugc.event

import com.google.gson.annotations.SerializedName
import com.ss.android.framework.statistic.asyncevent.AsyncEvent

/**
 * 图文生视频 视频编辑页加载结果
 */
class PublishGenerateVideoEditPageLoadingResultEvent constructor(
    @SerializedName("result") val result: String,
    @SerializedName("loading_time") val loadingTime: Int,
    @SerializedName("is_retry") val isRetry: Boolean
) : AsyncEvent() {

    override fun getEventName(): String = "publish_generate_video_edit_page_loading_result"
}

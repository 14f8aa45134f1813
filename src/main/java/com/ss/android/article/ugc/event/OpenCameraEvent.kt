/*
 * Event reported as rd_ugc_open_camera with a result flag and duration; errorCode and message
 * default to null, so callers may leave them out.
 */
package com.ss.android.article.ugc.event

import com.google.gson.annotations.SerializedName
import com.ss.android.framework.statistic.asyncevent.AsyncEvent

/**
 * 打开摄像头埋点
 */
class OpenCameraEvent(
    @SerializedName("result")
    val result: Boolean,
    @SerializedName("duration")
    val duration: Long,
    @SerializedName("error_code")
    val errorCode: Int? = null,
    @SerializedName("message")
    val message: String? = null
) : AsyncEvent() {
    override fun getEventName(): String = "rd_ugc_open_camera"
}

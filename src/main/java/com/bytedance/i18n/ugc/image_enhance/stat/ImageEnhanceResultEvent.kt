/*
 * Analytics event for one image enhancement outcome. The Gson names map each field to its reported
 * key, and the optional source, cause, status, message and log fields stay null unless a caller
 * fills them.
 */
package com.bytedance.i18n.ugc.image_enhance.stat

import com.google.gson.annotations.SerializedName
import com.ss.android.framework.statistic.asyncevent.AsyncEvent

class ImageEnhanceResultEvent(
    @SerializedName("trace_id")
    val traceId: String,
    @SerializedName("result")
    val result: String,
    @SerializedName("duration")
    val duration: Long,
    @SerializedName("width")
    val width: Int,
    @SerializedName("height")
    val height: Int,
    @SerializedName("source")
    val source: String? = null,
    @SerializedName("cause")
    val cause: String? = null,
    @SerializedName("status_code")
    val statusCode: Int? = null,
    @SerializedName("error_msg")
    val errorMessage: String? = null,
    @SerializedName("log_id")
    val logId: String? = null

) : AsyncEvent() {
    /**
     * Every instance is reported under this fixed name.
     */
    override fun getEventName(): String = "rd_image_enhance_result"
}

/*
 * Reports event rd_ugc_preupload_fail_fallback with a required error string and optional trace,
 * stage, media and code fields that default to null.
 */
package com.ss.android.article.ugc.event

import com.google.gson.annotations.SerializedName
import com.ss.android.framework.statistic.asyncevent.AsyncEvent

class PreuploadFailFallbackEvent(
    @SerializedName("error")
    val error: String,
    @SerializedName("trace_id")
    val traceId: String? = null,
    @SerializedName("errorStage")
    val errorStage: String? = null,
    @SerializedName("mediaID")
    val mediaID: String? = null,
    @SerializedName("errorCode")
    val errorCode: Int? = null
) : AsyncEvent() {
    override fun eventName() = "rd_ugc_preupload_fail_fallback"
}

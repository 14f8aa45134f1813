/*
 * Reports a preload failure as event rd_ugc_preload_error, with a required integer error code and
 * message.
 */
package com.ss.android.article.ugc.event

import com.google.gson.annotations.SerializedName
import com.ss.android.framework.statistic.asyncevent.AsyncEvent

class PreloadErrorEvent(
    @SerializedName("error")
    val error: Int,
    @SerializedName("error_msg")
    val errorMsg: String
) : AsyncEvent() {
    override fun eventName() = "rd_ugc_preload_error"
}

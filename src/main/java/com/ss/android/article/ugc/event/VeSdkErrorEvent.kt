/*
 * Reports a video SDK error with its message, the page where it happened and an integer error
 * code.
 */
package com.ss.android.article.ugc.event

import com.google.gson.annotations.SerializedName
import com.ss.android.framework.statistic.asyncevent.AsyncEvent

class VeSdkErrorEvent(
    @SerializedName("error_msg")
    val errorMsg: String,

    @SerializedName("error_page")
    val errorPage: String,

    @SerializedName("error_code")
    val errorCode: Int
) : AsyncEvent() {
    override fun getEventName() = "rd_ugc_ve_sdk_error"
}

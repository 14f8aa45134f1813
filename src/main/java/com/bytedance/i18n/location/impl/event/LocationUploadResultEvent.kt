/*
 * An analytics event for the outcome of uploading the user's location, with the scene and, when an
 * exception is given, its code and text.
 */
package com.bytedance.i18n.location.impl.event

import com.google.gson.annotations.SerializedName
import com.ss.android.framework.statistic.asyncevent.AsyncEvent

/**
 * 上报自己的位置的结果
 */
class LocationUploadResultEvent(
        @SerializedName("result")
        val result: String? = null,
        @SerializedName("position")
        val position: String? = null,
        @SerializedName("error_code")
        val errorCode: String? = null,
        @SerializedName("error_msg")
        val errorMsg: String? = null
) : AsyncEvent() {

    /**
     * errorCode and errorMsg stay null when reportUploadResult gets no exception. errorMsg holds
     * the exception's toString output, not only its message.
     */
    override fun eventName():String {
        return "rd_location_upload_result"
    }
}

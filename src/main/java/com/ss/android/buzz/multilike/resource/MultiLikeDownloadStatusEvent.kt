/*
 * Event for a resource download outcome. Only status is required; the URL, failing step, succeeded
 * step and error text are optional and are sent under their SerializedName keys.
 */
package com.ss.android.buzz.multilike.resource

import com.google.gson.annotations.SerializedName
import com.ss.android.framework.statistic.asyncevent.AsyncEvent

class MultiLikeDownloadStatusEvent(

    @SerializedName("status")
    val status: String,

    // 下载链接
    @SerializedName("download_url")
    val downloadUrl: String? = null,

    @SerializedName("error_step")
    val errorStep: String? = null,

    @SerializedName("succ_step")
    val succStep: String? = null,

    @SerializedName("error_string")
    val errorString: String? = null,

): AsyncEvent() {
    override fun eventName() = "rd_multi_like_download_resource_status"

}

/*
 * Event reporting the status of the default substitute resource. The Gson names set the reported
 * keys, and the optional URL and error text default to null.
 */
package com.ss.android.buzz.multilike.resource

import com.google.gson.annotations.SerializedName
import com.ss.android.framework.statistic.asyncevent.AsyncEvent

/**
 * 默认替补资源状态
 */
class DefaultInsteadResourceStatusEvent(
    @SerializedName("status")
    val status: String,

    @SerializedName("download_url")
    val downloadUrl: String? = null,

    @SerializedName("error_string")
    val errorString: String? = null,
) : AsyncEvent() {
    override fun eventName() = "rd_get_multi_like_default_instead_resource_status"
}

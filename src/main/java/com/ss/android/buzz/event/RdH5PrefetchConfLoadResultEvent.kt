/*
 * Event rd_h5_prefetch_conf_load_result with a required result and message; the errorMsg property
 * is serialized under the key message.
 */
package com.ss.android.buzz.event

import com.google.gson.annotations.SerializedName
import com.ss.android.framework.statistic.asyncevent.AsyncEvent

class RdH5PrefetchConfLoadResultEvent(
    @SerializedName("result")
    val result: String,
    @SerializedName("message")
    val errorMsg: String
) : AsyncEvent() {

    override fun getEventName(): String {
        return "rd_h5_prefetch_conf_load_result"
    }
}

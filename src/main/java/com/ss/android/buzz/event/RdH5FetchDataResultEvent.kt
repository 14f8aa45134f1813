/*
 * Event rd_h5_fetch_data_result; callers must pass all four values because none has a default, and
 * the hit state is serialized as hit_state.
 */
package com.ss.android.buzz.event

import com.google.gson.annotations.SerializedName
import com.ss.android.framework.statistic.asyncevent.AsyncEvent

class RdH5FetchDataResultEvent(
    // 请求的url地址
    @SerializedName("url")
    val url: String,
    // 请求耗时
    @SerializedName("duration")
    val duration: Long,
    @SerializedName("result")
    val result: String,
    @SerializedName("hit_state")
    val hitState: String,
) : AsyncEvent() {

    override fun getEventName(): String {
        return "rd_h5_fetch_data_result"
    }
}

/*
 * Duration event labelled by a type, with an optional result that defaults to null; Gson names the
 * fields duration, type and result.
 */
package com.bytedance.i18n.ugc.event.tech

import com.google.gson.annotations.SerializedName
import com.ss.android.framework.statistic.asyncevent.AsyncEvent

class CommonDurationEvent(
    @SerializedName("duration") val duration: Long,
    @SerializedName("type") val type: String,
    @SerializedName("result") val result: String? = null
) : AsyncEvent() {
    override fun eventName() = "rd_ugc_common_duration_event" // 埋点名固定

    companion object {

    }
}

/*
 * Describes the "rd_ugc_effect_network_state" analytics event. It always carries a result and an
 * interface type; the error code and error message are nullable and may be left null.
 */
package com.ss.android.article.ugc.event

import com.google.gson.annotations.SerializedName
import com.ss.android.framework.statistic.asyncevent.AsyncEvent

class RdUgcEffectNetworkStateEvent(
    @SerializedName("result")
    val result: String,
    @SerializedName("interface_type")
    val interfaceType: String,
    @SerializedName("error_code")
    val errorCode: Int?,
    @SerializedName("error_msg")
    val errorMsg: String?
) : AsyncEvent() {
    override fun getEventName(): String {
        return "rd_ugc_effect_network_state"
    }
}

package com.bytedance.i18n.ugc.event.tech

import com.google.gson.annotations.SerializedName
import com.ss.android.framework.statistic.asyncevent.AsyncEvent

/**
 * A technical report of the posting flow: the module, the stage in it, and what happened there
 * (a message or a stack trace).
 */
class TechEvent(
    @SerializedName("module") val module: String,
    @SerializedName("stage") val stage: String,
    @SerializedName("message") val message: String
) : AsyncEvent() {
    override fun eventName() = "rd_ugc_tech_event"
}

/*
 * Describes the "rd_ugc_act_finish" analytics event. It carries a short class name, a full class
 * name and a reason, each serialized under its SerializedName key.
 */
package com.ss.android.article.ugc.event

import com.google.gson.annotations.SerializedName
import com.ss.android.framework.statistic.asyncevent.AsyncEvent

class RdUgcActFinishEvent(
    @SerializedName("rd_class_name")
    val rdClassName: String,
    @SerializedName("full_clz_name")
    val fullClzName: String,
    @SerializedName("rd_reason")
    val rdReason: String
) : AsyncEvent() {
    override fun getEventName(): String {
        return "rd_ugc_act_finish"
    }
}

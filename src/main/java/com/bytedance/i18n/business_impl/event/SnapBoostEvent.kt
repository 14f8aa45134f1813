/*
 * Asynchronous statistics event with four Gson-serialized fields, each nullable and mutable with a
 * default, so it can be built empty and filled later.
 */
package com.bytedance.i18n.business_impl.event

import com.google.gson.annotations.SerializedName
import com.ss.android.framework.statistic.asyncevent.AsyncEvent

/**
 * Defaults apply only when an argument is omitted; an explicit null is kept and serialized as
 * null.
 */
class SnapBoostEvent(
    @field:SerializedName("scene")
    var scene: String? = "unknown",

    @field:SerializedName("result_code")
    var resultCode: Int? = 0,

    @field:SerializedName("preload_duration")
    var preloadDuration: Long? = 0L,

    @field:SerializedName("preload_type")
    var preloadType: String? = "reflection"
) : AsyncEvent() {

    companion object {}

    override fun getEventName(): String {
        return "rd_snap_boost_event"
    }
}

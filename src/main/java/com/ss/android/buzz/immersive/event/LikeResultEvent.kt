/*
 * Builds the rt_like_result analytics event from an EventParamHelper, with like_type and
 * is_multiple fields settable after construction.
 */
package com.ss.android.buzz.immersive.event

import com.google.gson.annotations.SerializedName
import com.ss.android.framework.statistic.params.EventParamHelper
import com.ss.android.framework.statistic.asyncevent.AsyncEvent

class LikeResultEvent(helper: EventParamHelper) : AsyncEvent() {

    override fun getTagName(): String = "rt_like_result"

    @SerializedName("like_type")
    var likeType: String? = ""

    @SerializedName("is_multiple")
    var isMultiPle: Int = 0

    init {
        // Uses fillEventParams, so its params match LikeEvent's.
        parseParams(helper)
    }

}

/*
 * Builds the rt_like analytics event from an EventParamHelper, with an is_multiple flag that the
 * caller sets after construction.
 */
package com.ss.android.buzz.immersive.event

import com.google.gson.annotations.SerializedName
import com.ss.android.framework.statistic.params.EventParamHelper
import com.ss.android.framework.statistic.asyncevent.AsyncEvent

class LikeEvent(helper: EventParamHelper) : AsyncEvent() {

    override fun getTagName(): String = "rt_like"


    @SerializedName("is_multiple")
    var isMultiPle: Int = 0

    init {
        // Routes through fillEventParams, the same parameter set as LikeResultEvent.
        parseParams(helper)
    }

}

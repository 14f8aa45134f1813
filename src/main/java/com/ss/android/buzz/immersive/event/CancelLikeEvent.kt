/*
 * Builds the rt_cancel_like analytics event, filling its parameter map from an EventParamHelper as
 * it is built and adding a like_type field.
 */
package com.ss.android.buzz.immersive.event

import com.google.gson.annotations.SerializedName
import com.ss.android.framework.statistic.params.EventParamHelper
import com.ss.android.framework.statistic.asyncevent.AsyncEvent

class CancelLikeEvent(helper: EventParamHelper) : AsyncEvent() {

    override fun getTagName(): String = "rt_cancel_like"

    @SerializedName("like_type")
    var likeType: String? = ""

    init {
        // Calls the CancelLikeEvent.parseParams extension. likeType is declared above, so it
        // already holds "" when this block runs.
        parseParams(helper)
    }
}

/*
 * Analytics event named gif_over. It fills its parameters from an EventParamHelper while it is
 * being built.
 */
package com.ss.android.buzz.photoviewer.event

import com.google.gson.annotations.SerializedName
import com.ss.android.framework.statistic.params.EventParamHelper
import com.ss.android.framework.statistic.asyncevent.AsyncEvent

class GifOverEvent(eventParamHelper: EventParamHelper) : AsyncEvent() {

    override fun eventName() = "gif_over"

    /**
     * This list is serialized under wrong_video_ids, the same name that parseParams copies from
     * the helper.
     */
    @SerializedName("wrong_video_ids")
    val wrongItems = mutableListOf<String>()

    init {
        parseParams(eventParamHelper)
    }

    companion object
}

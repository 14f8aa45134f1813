package com.ss.android.application.app.stats.event

import com.google.gson.annotations.SerializedName
import com.ss.android.framework.statistic.asyncevent.AsyncEvent

/** Sent when a cache cleanup ends: what started it, the stage and whether it succeeded. */
class CleanEvent(
    @SerializedName("source")
    val source: String,
    @SerializedName("stage")
    val stage: String,
    @SerializedName("result")
    val result: Boolean
) : AsyncEvent() {
    override fun getEventName() = "clean_cache"
}

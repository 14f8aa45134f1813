/*
 * Wraps an event whose type name the caller chooses. The name is only returned by eventType and,
 * being @Transient, is left out by Gson, while cause_by and the given params are put into the
 * event.
 */
package com.ss.android.application.article.share.refactor.event

import com.google.gson.annotations.SerializedName
import com.ss.android.framework.statistic.asyncevent.AsyncEvent

class NamedShareEvent(
    @Transient
    private val eventName: String,
    @SerializedName("cause_by")
    val causeBy: String,
    params: Map<String, Any>
) : AsyncEvent() {
    init {
        putParams(params)
    }

    override fun eventType(): String = eventName
}

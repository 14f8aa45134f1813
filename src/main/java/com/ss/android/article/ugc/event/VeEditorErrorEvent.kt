/*
 * Reports a video editor error as a single string under the "error" key.
 */
package com.ss.android.article.ugc.event

import com.google.gson.annotations.SerializedName
import com.ss.android.framework.statistic.asyncevent.AsyncEvent

class VeEditorErrorEvent(
    @SerializedName("error")
    val error: String
) : AsyncEvent() {
    override fun getEventName(): String = "rd_ve_editor_error"
}

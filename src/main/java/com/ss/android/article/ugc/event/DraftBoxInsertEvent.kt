/*
 * Reports an insert into the draft box. Every field defaults to null, so a caller can send only an
 * error message and trace, or only a draft count.
 */
package com.ss.android.article.ugc.event

import com.google.gson.annotations.SerializedName
import com.ss.android.framework.statistic.asyncevent.AsyncEvent

class DraftBoxInsertEvent(
    @SerializedName("error_msg")
    val errorMsg: String? = null,

    @SerializedName("error_trace")
    val errorTrace: String? = null,

    @SerializedName("draft_count")
    val draftCount: Int? = null
): AsyncEvent() {
    override fun getEventName(): String = "rd_draft_box_insert"
}

/*
 * Reports a workspace cleanup. The Factory companion builds instances that fill exactly one of
 * error message, cleared paths or trace ids and leave the other two null.
 */
package com.ss.android.article.ugc.event

import com.google.gson.annotations.SerializedName
import com.ss.android.framework.statistic.asyncevent.AsyncEvent

class WorkspaceClearEvent(
    @SerializedName("error_msg")
    val errorMsg: String?,

    @SerializedName("paths")
    val clearPaths: String?,

    @SerializedName("trace_id")
    val clearTraceIds: String?
): AsyncEvent() {
    override fun getEventName(): String = "rd_ugc_workspace_clear"

    companion object Factory {
        fun createWithErrorMsg(errorMsg: String): WorkspaceClearEvent =
            WorkspaceClearEvent(errorMsg, null, null)

        fun createWithClearPaths(clearPaths: String): WorkspaceClearEvent =
            WorkspaceClearEvent(null, clearPaths, null)

        /**
         * Trace ids are joined with commas and no spaces, so ["a1", "b2"] is sent as "a1,b2" under
         * "trace_id".
         */
        fun createWithTraceIds(clearTraceIds: Collection<String>): WorkspaceClearEvent =
            WorkspaceClearEvent(null, null, clearTraceIds.joinToString(","))
    }
}

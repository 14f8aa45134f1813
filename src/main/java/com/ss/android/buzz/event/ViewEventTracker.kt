package com.ss.android.buzz.event

import com.google.gson.annotations.SerializedName
import com.ss.android.framework.statistic.asyncevent.AsyncEvent

/** Reports that the user left a page's view for another one: the comment in front, if any, and how. */
object ViewEventTracker {
    fun report(commentId: Long?, leaveType: Int) {
        ViewLeaveEvent(commentId, leaveType).sendEvent()
    }

    private class ViewLeaveEvent(
        @SerializedName("comment_id") val commentId: Long?,
        @SerializedName("leave_type") val leaveType: Int
    ) : AsyncEvent() {
        override fun getEventName() = "view_leave"
    }
}

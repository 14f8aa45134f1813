package com.ss.android.buzz.comment.event

import com.google.gson.annotations.SerializedName
import com.ss.android.framework.statistic.asyncevent.AsyncEvent

/**
 * Sent when the bar for acting on several selected comments shows, with the list's event params.
 */
class MultiCommentShowEvent(params: Map<String, Any?>) : AsyncEvent() {
    init {
        putParams(params)
    }

    override fun getEventName() = "multi_comment_show"
}

/**
 * Sent when an action (cancel, delete, report) is taken on the selected comments.
 */
class MultiCommentActionEvent(params: Map<String, Any?>, @SerializedName("action") val action: String) : AsyncEvent() {
    init {
        putParams(params)
    }

    override fun getEventName() = "multi_comment_action"
}

package com.ss.android.application.app.feedback.event

import com.google.gson.annotations.SerializedName
import com.ss.android.framework.statistic.asyncevent.AsyncEvent

/** Stats events of the feedback conversation page. */
class FeedbackEvents {
    /**
     * A reply of the server was shown: its text, and 0 when it asks for the app, user and device
     * ids (AID, UID and DID), else 1.
     */
    class ServerReplyEvent(
        @SerializedName("content") val content: String?,
        @SerializedName("reply_type") val replyType: Int
    ) : AsyncEvent() {
        override fun getEventName(): String = "feedback_server_reply_show"
    }

    /** The conversation was shown with this many messages, entered from the position. */
    class ListShowEvent(
        @SerializedName("count") val count: Int,
        @SerializedName("enter_position") val enterPosition: String?
    ) : AsyncEvent() {
        override fun getEventName(): String = "feedback_list_show"
    }
}

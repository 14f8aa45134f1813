package com.ss.android.application.app.event

import com.ss.android.framework.statistic.asyncevent.AsyncEvent

/** The app-log events of a comment's pages. */
object CommentEvents {
    /** Reported when the list of the users who liked a comment is shown. */
    class LikeListShowEvent : AsyncEvent() {
        override fun getTagName(): String = "comment_like_list_show"
    }
}

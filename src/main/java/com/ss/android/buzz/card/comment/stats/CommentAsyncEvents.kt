package com.ss.android.buzz.card.comment.stats

import com.ss.android.framework.statistic.asyncevent.AsyncEvent

/** The events about a comment shown on a feed card. */
object CommentAsyncEvents {
    abstract class Base(private val name: String) : AsyncEvent() {
        override fun getTagName(): String = name

        fun setStatsParams(params: CommentStatsParams) {
            putParams(params.values)
        }
    }

    /** A like of the comment, counted where it was not sent to the server. */
    class Event : Base("comment_digg")

    /** A tap on the comment. */
    class Click : Base("comment_click")
}

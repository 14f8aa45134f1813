package com.ss.android.buzz.card.comment.stats

import com.google.gson.annotations.SerializedName
import com.ss.android.framework.statistic.asyncevent.AsyncEvent
import com.ss.android.framework.statistic.params.EventParamHelper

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

    /** A tap on a post's comment icon, from view_Section, on a post of mArticleCommentCount comments. */
    class CommentIconEvent : Base("comment_write") {
        @SerializedName("view_section")
        var view_Section: String? = null
        @SerializedName("comment_count")
        var mArticleCommentCount: Int = 0

        /** The event with the page's parameters. */
        fun toV3(helper: EventParamHelper): AsyncEvent = putParams(helper.getParams())
    }
}

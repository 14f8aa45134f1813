package com.ss.android.buzz.home.category.follow.event

import com.google.gson.annotations.SerializedName
import com.ss.android.framework.statistic.asyncevent.AsyncEvent

/** The events of the low-follow recommend window. */
class LowFollowEvents {
    /** Its view-posts button was tapped. */
    class Show : AsyncEvent() {
        override fun getEventName() = "recommend_window_view_posts_click"
    }

    /** A follow button of its list was tapped. */
    class Action(@SerializedName("to_user_id") val userId: Long) : AsyncEvent() {
        override fun getEventName() = "recommend_window_follow_click"
    }

    /** The window closed. */
    class Dismiss : AsyncEvent() {
        override fun getEventName() = "recommend_window_close"
    }
}

package com.ss.android.buzz.home.category.follow.statistic.event

import com.google.gson.annotations.SerializedName
import com.ss.android.framework.statistic.asyncevent.AsyncEvent

/**
 * What the follow page shows: 0 loading, 1 the people to follow, 2 the follow feed, 3 an error;
 * null before it has a state.
 */
class FollowPageStateEvent(@SerializedName("page_state") val pageState: Int?) : AsyncEvent() {
    override fun getTagName() = "follow_page_state"
}

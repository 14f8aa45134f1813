package com.ss.android.buzz.profile2

import com.ss.android.framework.statistic.asyncevent.AsyncEvent

/** A profile's follower count of zero was shown. */
class ProfileFollowersZeroShowEvent : AsyncEvent() {
    override fun eventName(): String = "profile_followers_zero_show"
}

/** A follower count of zero was tapped. */
class ProfileFollowersZeroClickEvent : AsyncEvent() {
    override fun eventName(): String = "profile_followers_zero_click"
}

/** A profile's following count of zero was shown. */
class ProfileFollowingsZeroShowEvent : AsyncEvent() {
    override fun eventName(): String = "profile_followings_zero_show"
}

/** A following count of zero was tapped. */
class ProfileFollowingsZeroClickEvent : AsyncEvent() {
    override fun eventName(): String = "profile_followings_zero_click"
}

/** The same events, under the names the rebranding follow info section sends them by. */
typealias FollowersEmptyEvent = ProfileFollowersZeroShowEvent
typealias FollowersClickEvent = ProfileFollowersZeroClickEvent
typealias FollowingsEmptyEvent = ProfileFollowingsZeroShowEvent
typealias FollowingsClickEvent = ProfileFollowingsZeroClickEvent

package com.ss.android.buzz.eventbus.event

import com.ss.android.framework.statistic.params.EventParamHelper

/**
 * Posted on the EventBus when the video in front of an immersive page changes to one by another
 * user, so that the profile page beside it can show that user. source is the page that posted it.
 */
class RefreshProfileFragmentEvent(
    val userId: Long,
    val nickname: String,
    val avatarUrl: String,
    val eventParamHelper: EventParamHelper?,
    val source: Any?
)

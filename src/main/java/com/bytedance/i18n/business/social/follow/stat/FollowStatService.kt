package com.bytedance.i18n.business.social.follow.stat

import com.ss.android.framework.statistic.asyncevent.AsyncEvent
import com.ss.android.framework.statistic.params.EventParamHelper

/** The follow events: a follower removed is sent at once, the others are built for the caller to send. */
interface FollowStatService {
    fun sendRemoveFollowerEvent(toUserId: String)

    fun createFollowEvent(helper: EventParamHelper, first: Boolean): AsyncEvent

    fun createUnfollowEvent(helper: EventParamHelper, hideComfirmDlg: Boolean): AsyncEvent

    fun createFollowResultEvent(helper: EventParamHelper, followerSettingOpen: Boolean): AsyncEvent
}

/*
 * Implements FollowStatService by delegating to the FollowEvents classes, and is registered as
 * that service through ServiceBinding. Only the remove-follower method sends its event at once.
 * The other three build an event from the helper and the flag and return it without sending, so
 * the caller chooses when to dispatch it.
 */
package com.ss.android.buzz.event

import com.bytedance.i18n.business.social.follow.stat.FollowStatService
import com.bytedance.i18n.di.ServiceBinding
import com.ss.android.buzz.home.category.follow.event.FollowEvents
import com.ss.android.framework.statistic.params.EventParamHelper
import com.ss.android.framework.statistic.asyncevent.AsyncEvent

@ServiceBinding(
    service = FollowStatService::class
)
class FollowStatServiceImpl : FollowStatService {
  override fun sendRemoveFollowerEvent(toUserId: String) {
    // Sent through the application context, so it is dropped when none is available.
    FollowEvents.RtRemoveFollower(toUserId).send()
  }

  /**
   * Returns the event unsent, and the flag is passed to RtFollow unchanged.
   */
  override fun createFollowEvent(helper: EventParamHelper, first: Boolean): AsyncEvent {
    return FollowEvents.RtFollow(helper, first)
  }

  override fun createUnfollowEvent(helper: EventParamHelper, hideComfirmDlg: Boolean): AsyncEvent {
    return FollowEvents.RtUnfollow(helper, hideComfirmDlg)
  }

  override fun createFollowResultEvent(helper: EventParamHelper, followerSettingOpen: Boolean): AsyncEvent {
    return FollowEvents.RtFollowResult(helper, followerSettingOpen)
  }
}

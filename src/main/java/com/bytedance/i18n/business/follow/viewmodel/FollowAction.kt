package com.bytedance.i18n.business.follow.viewmodel

/** A follow asked for in a recommend list: the user, and whether to follow (true) or unfollow. */
class FollowAction(val userId: Long, val isFollowed: Boolean)

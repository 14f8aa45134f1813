package com.ss.android.buzz.home.category.follow.relationship

/** Whether the user let the follow pages find their Facebook friends, as the explore page asks it. */
typealias FacebookRelationHelper = FollowRelationship

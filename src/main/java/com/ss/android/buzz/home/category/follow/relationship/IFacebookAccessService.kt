package com.ss.android.buzz.home.category.follow.relationship

/** Whether the user let the follow pages find their Facebook friends, as the people-to-follow list asks it. */
typealias IFacebookAccessService = FollowRelationship

package com.ss.android.buzz.home.category.follow.relationship

/** Whether the user let the follow pages find their Facebook friends. */
typealias RelationshipAuthHelper = FollowRelationship

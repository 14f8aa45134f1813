package com.ss.android.buzz.facebook.userfriends

/** The Facebook friends permission, as the follow view model asks whether the friends can be had. */
typealias UserFriendsFetcher = FbFriendsPermissionChecker

typealias UserFriendsUnavailable = PermissionNotGranted

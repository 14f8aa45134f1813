package com.ss.android.buzz.facebook.userfriends

/** Whether the user let the app read their Facebook friends, as the follow feed asks it. */
typealias FbFriendsState = FbFriendsPermission

typealias FbFriendsAuthorized = PermissionGranted

typealias FbRelationConfig = FbFriendsPermissionChecker

typealias FriendsPermissionService = FbFriendsPermissionChecker

typealias FriendsService = FbFriendsPermissionChecker

typealias EmptyFriendsStatus = PermissionNotGranted

typealias FriendsPermissionGranted = PermissionGranted

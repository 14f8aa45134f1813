package com.ss.android.buzz.facebook.userfriends

/** The Facebook friends permission, as the account suggestions ask for it. */
typealias UserFriendsService = FbFriendsPermissionChecker

typealias UserFriendsGranted = PermissionGranted

/** Told whether the user let the app read their Facebook friends when asked. */
interface UserFriendsCallback {
    fun onGranted()

    fun onDenied()
}

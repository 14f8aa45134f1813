package com.ss.android.buzz.facebook.userfriends

import androidx.fragment.app.FragmentActivity
import com.bytedance.i18n.di.ServiceBinding

/**
 * Whether the signed-in Facebook account let the app read its friends list.
 */
sealed class FbFriendsPermission

object PermissionGranted : FbFriendsPermission()

object PermissionNotGranted : FbFriendsPermission()

interface FbFriendsPermissionChecker {
    suspend fun checkPermission(): FbFriendsPermission

    suspend fun queryFriendsState(): FbFriendsPermission = checkPermission()

    suspend fun fetchUserFriends(): FbFriendsPermission = checkPermission()

    suspend fun fetchLinkStatus(): FbFriendsPermission = checkPermission()

    suspend fun checkAuthorization(): FbFriendsPermission = checkPermission()

    /** Asks the user to let the app read their friends, and tells [callback] the answer. */
    fun requestAuthorization(activity: FragmentActivity?, callback: UserFriendsCallback)
}

/**
 * No Facebook account is linked here, so the friends permission is never granted.
 */
@ServiceBinding(FbFriendsPermissionChecker::class)
class FbFriendsPermissionCheckerImpl : FbFriendsPermissionChecker {
    override suspend fun checkPermission(): FbFriendsPermission = PermissionNotGranted

    override fun requestAuthorization(activity: FragmentActivity?, callback: UserFriendsCallback) = callback.onDenied()
}

/*
 * Reports that Facebook friends permission is needed whenever the checker returns anything other
 * than PermissionGranted.
 */
package com.ss.android.buzz.profile

import com.bytedance.i18n.di.ClassRegistry
import com.ss.android.buzz.facebook.userfriends.FbFriendsPermissionChecker
import com.ss.android.buzz.facebook.userfriends.PermissionGranted

internal suspend fun needFbPermission(): Boolean {
    return ClassRegistry.getService(FbFriendsPermissionChecker::class.java, 301, 2)
        .checkPermission() != PermissionGranted
}

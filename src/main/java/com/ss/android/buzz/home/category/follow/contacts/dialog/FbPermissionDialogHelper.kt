/*
 * tryShow checks the friends permission on whatever context calls it. When the checker reports
 * anything other than PermissionGranted, it switches to the main dispatcher, tags the event helper
 * with its stage and opens the contacts dialog.
 */
package com.ss.android.buzz.home.category.follow.contacts.dialog

import androidx.fragment.app.FragmentActivity
import com.bytedance.i18n.di.ClassRegistry
import com.bytedance.i18n.sdk.core.thread.ThreadPools
import com.ss.android.buzz.facebook.userfriends.FbFriendsPermissionChecker
import com.ss.android.buzz.facebook.userfriends.PermissionGranted
import com.ss.android.framework.statistic.params.EventParamHelper
import kotlinx.coroutines.withContext

/**
 * Asks for the Facebook friends permission from the follow feed when it isn't granted yet.
 */
object FbPermissionDialogHelper {
    suspend fun tryShow(activity: FragmentActivity, helper: EventParamHelper) {
        if (ClassRegistry.getService(FbFriendsPermissionChecker::class.java, 301, 2).checkPermission() == PermissionGranted) {
            return
        }
        withContext(ThreadPools.mainDispatcher()) {
            // If the activity is finishing by the time the main dispatcher runs this block, the
            // dialog is skipped rather than deferred, and the helper stays untouched.
            if (!activity.isFinishing) {
                helper.put("show_stage", "no_follow")
                ClassRegistry.getService(ContactsDialogView::class.java, 248, 2).showContacts(helper)
            }
        }
    }
}

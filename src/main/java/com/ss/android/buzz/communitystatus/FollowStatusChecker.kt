/*
 * Blocks follow actions whose account-status check fails, using the top activity for the hint
 * dialog.
 */
package com.ss.android.buzz.communitystatus

import androidx.fragment.app.FragmentActivity
import com.bytedance.i18n.di.ClassRegistry
import com.bytedance.i18n.di.ServiceBinding
import com.bytedance.i18n.sdk.activitystack.ActivityStack
import com.ss.android.follow.view.base.FollowModel
import com.ss.android.uilib.follow.FollowInterceptor

@ServiceBinding(FollowInterceptor::class)
class FollowStatusChecker : FollowInterceptor {
    override fun intercept(model: FollowModel): Boolean {
        val ctx = ActivityStack.getTopActivity() as? FragmentActivity
        // If the top activity is not a FragmentActivity, the follow is never intercepted.
        return ctx?.run {
            !ClassRegistry.getService(AccountStatusChecker::class.java, 218, 2).checkAccountStatusWithHintDialog(ctx,
                Stage.STAGE_FOLLOW
            )
        } ?: false
    }
}

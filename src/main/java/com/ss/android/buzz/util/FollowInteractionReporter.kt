/*
 * Records a follow of a not-yet-followed user in the new-user follow history, with the user id and
 * the current time.
 */
package com.ss.android.buzz.util

import com.bytedance.i18n.di.ServiceBinding
import com.ss.android.follow.view.base.FollowModel
import com.ss.android.uilib.follow.FollowInterceptor

@ServiceBinding(FollowInterceptor::class)
class FollowInteractionReporter : FollowInterceptor{
    override fun intercept(model: FollowModel): Boolean {
        if (!model.isFollowed) {
            NewUserManager.updateInteractionKey(
                NewUserInteractionModel(
                    timestamp = System.currentTimeMillis(),
                    userId = model.userId
                ),
                "new_user_follow_key"
            )
        }
        // Returns false whether or not anything was recorded.
        return false
    }
}

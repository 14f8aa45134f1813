/*
 * Keeps the profile's follower count in step with follow and unfollow events. A
 * FollowersChangeAction reaches FollowersCountHandler, which reads the current followersCount from
 * the model's buzzProfile and writes it back moved by one step.
 */
package com.ss.android.buzz.profile.section.action

import com.bytedance.i18n.di.ServiceBinding
import com.bytedance.i18n.sdk.core.section.dataflow.SectionAction
import com.bytedance.i18n.sdk.core.section.dataflow.SectionUpdater
import com.bytedance.i18n.sdk.core.section.dataflow.UpdaterProvider
import com.ss.android.buzz.profile.section.ProfileRootModel

@ServiceBinding(value = UpdaterProvider::class)
class FollowersCountBinding : UpdaterProvider {
    override fun getActionClass(): Class<out SectionAction> =
        FollowersChangeAction::class.java

    override fun getModelClass(): Class<out Any?> = ProfileRootModel::class.java

    override fun getUpdater(): SectionUpdater<*, out SectionAction> {
        return FollowersCountHandler()
    }

    class FollowersCountHandler :
        SectionUpdater<ProfileRootModel, FollowersChangeAction> {
        override fun update(
            model: ProfileRootModel,
            action: FollowersChangeAction,
        ) {
            // This is a read-then-write on the same field, and the new value depends only on the
            // stored count and isFollow. For example, 10 becomes 11 when isFollow is true and 9
            // when it is false.
            val riginFollowers = model.buzzProfile.followersCount
            model.buzzProfile.followersCount = if (action.isFollow) {
                riginFollowers + 1
            } else {
                riginFollowers - 1
            }
        }
    }
}

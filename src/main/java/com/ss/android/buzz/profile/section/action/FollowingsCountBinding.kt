/*
 * Mirrors the follower counter for the following count: each FollowingsChangeAction moves
 * buzzProfile.followingsCount up or down by exactly one, depending on isFollow.
 */
package com.ss.android.buzz.profile.section.action

import com.bytedance.i18n.di.ServiceBinding
import com.bytedance.i18n.sdk.core.section.dataflow.SectionAction
import com.bytedance.i18n.sdk.core.section.dataflow.SectionUpdater
import com.bytedance.i18n.sdk.core.section.dataflow.UpdaterProvider
import com.ss.android.buzz.profile.section.ProfileRootModel

@ServiceBinding(value = UpdaterProvider::class)
class FollowingsCountBinding : UpdaterProvider {
    override fun getActionClass(): Class<out SectionAction> =
        FollowingsChangeAction::class.java

    override fun getModelClass(): Class<out Any?> = ProfileRootModel::class.java

    override fun getUpdater(): SectionUpdater<*, out SectionAction> {
        return FollowingsCountHandler()
    }

    class FollowingsCountHandler :
        SectionUpdater<ProfileRootModel, FollowingsChangeAction> {
        override fun update(
            model: ProfileRootModel,
            action: FollowingsChangeAction,
        ) {
            // This is a relative update, so the result depends on the stored value and repeating
            // an action shifts the count again. For example, 4 becomes 5 when isFollow is true and
            // 3 when it is false.
            val origin = model.buzzProfile.followingsCount
            model.buzzProfile.followingsCount = if (action.isFollow) {
                origin + 1
            } else {
                origin - 1
            }
        }
    }
}

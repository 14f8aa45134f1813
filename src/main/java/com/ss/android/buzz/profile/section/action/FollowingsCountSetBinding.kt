/*
 * Sets the following count to an absolute value taken from a FollowingsCountAction.
 * FollowingsCountBinding, by contrast, shifts the same field by one.
 */
package com.ss.android.buzz.profile.section.action

import com.bytedance.i18n.di.ServiceBinding
import com.bytedance.i18n.sdk.core.section.dataflow.SectionAction
import com.bytedance.i18n.sdk.core.section.dataflow.SectionUpdater
import com.bytedance.i18n.sdk.core.section.dataflow.UpdaterProvider
import com.ss.android.buzz.profile.section.ProfileRootModel

@ServiceBinding(value = UpdaterProvider::class)
class FollowingsCountSetBinding : UpdaterProvider {
    override fun getActionClass(): Class<out SectionAction> =
        FollowingsCountAction::class.java

    override fun getModelClass(): Class<out Any?> = ProfileRootModel::class.java

    override fun getUpdater(): SectionUpdater<*, out SectionAction> {
        return FollowingsCountSetHandler()
    }

    class FollowingsCountSetHandler :
        SectionUpdater<ProfileRootModel, FollowingsCountAction> {
        override fun update(
            model: ProfileRootModel,
            action: FollowingsCountAction,
        ) {
            model.apply {
                // The count the action carries replaces the stored one, so repeating the action
                // gives the same result. A later FollowingsChangeAction then adjusts from this
                // value.
                buzzProfile.followingsCount = action.followingsCount
            }
        }
    }
}

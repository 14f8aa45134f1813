/*
 * Tracks how many forums the profile follows. A ForumFollowingsChangeAction adds or removes one
 * from buzzProfile.forumFollowingsCount, and the result is floored at zero before being written
 * back.
 */
package com.ss.android.buzz.profile.section.action

import com.bytedance.i18n.di.ServiceBinding
import com.bytedance.i18n.sdk.core.section.dataflow.SectionAction
import com.bytedance.i18n.sdk.core.section.dataflow.SectionUpdater
import com.bytedance.i18n.sdk.core.section.dataflow.UpdaterProvider
import com.ss.android.buzz.profile.section.ProfileRootModel

@ServiceBinding(value = UpdaterProvider::class)
class ForumFollowingsBinding : UpdaterProvider {
    override fun getActionClass(): Class<out SectionAction> =
        ForumFollowingsChangeAction::class.java

    override fun getModelClass(): Class<out Any?> = ProfileRootModel::class.java

    override fun getUpdater(): SectionUpdater<*, out SectionAction> {
        return ForumFollowingsHandler()
    }

    class ForumFollowingsHandler :
        SectionUpdater<ProfileRootModel, ForumFollowingsChangeAction> {
        override fun update(
            model: ProfileRootModel,
            action: ForumFollowingsChangeAction,
        ) {
            // The step is computed into a local first so the bound check runs before the model is
            // touched. For example, 5 with isFollow true gives 6, while 0 with isFollow false
            // gives -1, which is stored as 0.
            val origin = model.buzzProfile.forumFollowingsCount
            val count = if (action.isFollow) {
                origin + 1
            } else {
                origin - 1
            }
            // Never let the count drop below zero
            model.buzzProfile.forumFollowingsCount = if (count < 0) {
                0
            } else {
                count
            }
        }
    }
}

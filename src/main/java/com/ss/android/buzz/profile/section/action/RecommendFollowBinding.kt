/*
 * Clears the recommended-follow data on the profile root model when a RecommendFollowClearAction
 * arrives. ProfileRootBinding is the counterpart that fills the same recommendFollowModel field.
 */
package com.ss.android.buzz.profile.section.action

import com.bytedance.i18n.di.ServiceBinding
import com.bytedance.i18n.sdk.core.section.dataflow.SectionAction
import com.bytedance.i18n.sdk.core.section.dataflow.SectionUpdater
import com.bytedance.i18n.sdk.core.section.dataflow.UpdaterProvider
import com.ss.android.buzz.profile.section.ProfileRootModel

@ServiceBinding(value = UpdaterProvider::class)
class RecommendFollowBinding : UpdaterProvider {
    override fun getActionClass(): Class<out SectionAction> =
        RecommendFollowClearAction::class.java

    override fun getModelClass(): Class<out Any?> = ProfileRootModel::class.java

    override fun getUpdater(): SectionUpdater<*, out SectionAction> {
        return RecommendFollowHandler()
    }

    class RecommendFollowHandler :
        SectionUpdater<ProfileRootModel, RecommendFollowClearAction> {
        override fun update(
            model: ProfileRootModel,
            action: RecommendFollowClearAction,
        ) {
            model.apply {
                // The action's contents are not read; only its arrival matters. Clearing a field
                // that is already null leaves it null, so sending the action twice has the same
                // effect as sending it once.
                recommendFollowModel = null
            }
        }
    }
}

/*
 * Routes a RecommendFollowAction to the profile root model. getActionClass and getModelClass name
 * the pair this provider serves, and getUpdater hands out a fresh handler whose update copies the
 * action's recommendFollowModel onto the model, replacing any earlier value.
 * RecommendFollowBinding clears the same field.
 */
package com.ss.android.buzz.profile.section

import com.bytedance.i18n.di.ServiceBinding
import com.bytedance.i18n.sdk.core.section.dataflow.SectionAction
import com.bytedance.i18n.sdk.core.section.dataflow.SectionUpdater
import com.bytedance.i18n.sdk.core.section.dataflow.UpdaterProvider

@ServiceBinding(value = UpdaterProvider::class)
class ProfileRootBinding : UpdaterProvider {
    override fun getActionClass(): Class<out SectionAction> = RecommendFollowAction::class.java
    override fun getModelClass(): Class<out Any> = ProfileRootModel::class.java
    override fun getUpdater(): SectionUpdater<*, out SectionAction> = ProfileRootHandler()
    class ProfileRootHandler : SectionUpdater<ProfileRootModel, RecommendFollowAction> {
        override fun update(model: ProfileRootModel, action: RecommendFollowAction) {
            model.apply {
                recommendFollowModel = action.recommendFollowModel
            }
        }
    }
}

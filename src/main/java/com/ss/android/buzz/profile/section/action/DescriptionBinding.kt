/*
 * Applies a DescriptionAction to the profile root model by overwriting the description on its
 * buzzProfile with the action's text.
 */
package com.ss.android.buzz.profile.section.action

import com.bytedance.i18n.di.ServiceBinding
import com.bytedance.i18n.sdk.core.section.dataflow.SectionAction
import com.bytedance.i18n.sdk.core.section.dataflow.SectionUpdater
import com.bytedance.i18n.sdk.core.section.dataflow.UpdaterProvider
import com.ss.android.buzz.profile.section.ProfileRootModel

@ServiceBinding(value = UpdaterProvider::class)
class DescriptionBinding : UpdaterProvider {
    override fun getActionClass(): Class<out SectionAction> = DescriptionAction::class.java
    override fun getModelClass(): Class<out Any> = ProfileRootModel::class.java
    /**
     * Each call builds a new handler, and the handler holds no state, so instances are
     * interchangeable.
     */
    override fun getUpdater(): SectionUpdater<*, out SectionAction> = DescriptionHandler()
    class DescriptionHandler : SectionUpdater<ProfileRootModel, DescriptionAction> {
        override fun update(model: ProfileRootModel, action: DescriptionAction) {
            // Writes in place on the model's buzzProfile object, so anything holding that same
            // object sees the new text.
            model.buzzProfile.description = action.description
        }
    }
}

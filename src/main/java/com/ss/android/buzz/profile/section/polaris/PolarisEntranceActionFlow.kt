/*
 * Registers an updater for PolarisEntranceAction on ProfileRootModel, using the action and model
 * classes returned here. The handler copies the action's widget info into the model's
 * polarisEntranceModel and replaces any earlier value. PolarisEntranceDataParser later passes that
 * field to the section.
 */
package com.ss.android.buzz.profile.section.polaris

import com.bytedance.i18n.di.ServiceBinding
import com.bytedance.i18n.sdk.core.section.dataflow.SectionAction
import com.bytedance.i18n.sdk.core.section.dataflow.SectionUpdater
import com.bytedance.i18n.sdk.core.section.dataflow.UpdaterProvider
import com.ss.android.buzz.profile.section.ProfileRootModel

@ServiceBinding(UpdaterProvider::class)
class PolarisEntranceActionFlow : UpdaterProvider {
    override fun getActionClass(): Class<out SectionAction> {
        return PolarisEntranceAction::class.java
    }

    override fun getModelClass(): Class<*> {
        return ProfileRootModel::class.java
    }

    override fun getUpdater(): SectionUpdater<*, out SectionAction> {
        // Each call returns a new handler, which keeps no state between updates.
        return PolarisEntranceActionHandler()
    }

    class PolarisEntranceActionHandler :
        SectionUpdater<ProfileRootModel, PolarisEntranceAction> {
        override fun update(
            model: ProfileRootModel,
            action: PolarisEntranceAction
        ) {
            model.polarisEntranceModel = action.model
        }

    }
}

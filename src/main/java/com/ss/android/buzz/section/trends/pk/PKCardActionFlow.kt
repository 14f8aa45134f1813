/*
 * Registers, through ServiceBinding, an updater provider that pairs ExpandAction with
 * PKCardModelVersion2 and supplies a PKCardActionFlowHandler to apply it.
 */
package com.ss.android.buzz.section.trends.pk

import com.bytedance.i18n.business.trends.feed.card.action.ExpandAction
import com.bytedance.i18n.business.trends.model.PKCardModelVersion2
import com.bytedance.i18n.di.ServiceBinding
import com.bytedance.i18n.sdk.core.section.dataflow.SectionAction
import com.bytedance.i18n.sdk.core.section.dataflow.SectionUpdater
import com.bytedance.i18n.sdk.core.section.dataflow.UpdaterProvider

@ServiceBinding(value = UpdaterProvider::class)
class PKCardActionFlow : UpdaterProvider {

    override fun getActionClass(): Class<out SectionAction> = ExpandAction::class.java

    override fun getModelClass(): Class<*> = PKCardModelVersion2::class.java

    /**
     * Each call returns a new handler instance, and the handler has no fields.
     */
    override fun getUpdater(): SectionUpdater<*, out SectionAction> =
        PKCardActionFlowHandler()
}

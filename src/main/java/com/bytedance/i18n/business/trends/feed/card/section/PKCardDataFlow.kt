/*
 * Routes PKCardAction events to PKCardModelVersion2 models: the provider, bound under
 * UpdaterProvider, reports the action and model classes, and the handler it builds writes the
 * action's value into the model's pkValue.
 */
package com.bytedance.i18n.business.trends.feed.card.section

import com.bytedance.i18n.business.trends.feed.card.action.PKCardAction
import com.bytedance.i18n.business.trends.model.PKCardModelVersion2
import com.bytedance.i18n.di.ServiceBinding
import com.bytedance.i18n.sdk.core.section.dataflow.SectionAction
import com.bytedance.i18n.sdk.core.section.dataflow.SectionUpdater
import com.bytedance.i18n.sdk.core.section.dataflow.UpdaterProvider

@ServiceBinding(value = UpdaterProvider::class)
class PKCardDataFlow : UpdaterProvider {
    override fun getActionClass(): Class<out SectionAction> = PKCardAction::class.java

    override fun getModelClass(): Class<*> = PKCardModelVersion2::class.java

    /**
     * Each call returns a new, stateless handler.
     */
    override fun getUpdater(): SectionUpdater<*, out SectionAction> = PKCardActionHandler()

    class PKCardActionHandler : SectionUpdater<PKCardModelVersion2, PKCardAction> {
        override fun update(model: PKCardModelVersion2, action: PKCardAction) {
            // Any link in this chain may be null; if moduleInfo, content or pkInfo is missing, the
            // write is skipped and the model stays unchanged.
            model.moduleInfo?.content?.pkInfo?.pkValue = action.value
        }
    }
}

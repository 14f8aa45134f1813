/*
 * Registers, through ServiceBinding, an updater provider that sends PKValueAction events for
 * PKCardModelVersion2 to a PKCardPKFlowHandler, alongside the expand provider for the same model.
 */
package com.ss.android.buzz.section.trends.pk

import com.bytedance.i18n.business.trends.feed.card.action.PKValueAction
import com.bytedance.i18n.business.trends.model.PKCardModelVersion2
import com.bytedance.i18n.di.ServiceBinding
import com.bytedance.i18n.sdk.core.section.dataflow.SectionAction
import com.bytedance.i18n.sdk.core.section.dataflow.SectionUpdater
import com.bytedance.i18n.sdk.core.section.dataflow.UpdaterProvider

@ServiceBinding(value = UpdaterProvider::class)
class PKCardPKFlow : UpdaterProvider {

    override fun getActionClass(): Class<out SectionAction> = PKValueAction::class.java

    override fun getModelClass(): Class<*> = PKCardModelVersion2::class.java

    /**
     * Each call returns a new handler instance.
     */
    override fun getUpdater(): SectionUpdater<*, out SectionAction> =
        PKCardPKFlowHandler()
}

/*
 * Registers, through ServiceBinding, an updater provider that sends PKValueAction events for
 * BuzzTextCardModel to a TextCardPKFlowHandler, alongside the expand provider for the same model.
 */
package com.ss.android.buzz.section.trends.pk

import com.bytedance.i18n.business.trends.feed.card.action.PKValueAction
import com.bytedance.i18n.di.ServiceBinding
import com.bytedance.i18n.sdk.core.section.dataflow.SectionAction
import com.bytedance.i18n.sdk.core.section.dataflow.SectionUpdater
import com.bytedance.i18n.sdk.core.section.dataflow.UpdaterProvider
import com.ss.android.buzz.card.textcardv2.model.BuzzTextCardModel

@ServiceBinding(value = UpdaterProvider::class)
class TextCardPKFlow : UpdaterProvider {

    override fun getActionClass(): Class<out SectionAction> = PKValueAction::class.java

    override fun getModelClass(): Class<*> = BuzzTextCardModel::class.java

    /**
     * Each call returns a new handler instance.
     */
    override fun getUpdater(): SectionUpdater<*, out SectionAction> =
        TextCardPKFlowHandler()
}

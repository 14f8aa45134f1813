/*
 * Registers, through ServiceBinding, an updater provider that pairs ExpandAction with
 * BuzzTextCardModel and supplies a TextCardActionFlowHandler to apply it.
 */
package com.ss.android.buzz.section.trends.pk

import com.bytedance.i18n.business.trends.feed.card.action.ExpandAction
import com.bytedance.i18n.di.ServiceBinding
import com.bytedance.i18n.sdk.core.section.dataflow.SectionAction
import com.bytedance.i18n.sdk.core.section.dataflow.SectionUpdater
import com.bytedance.i18n.sdk.core.section.dataflow.UpdaterProvider
import com.ss.android.buzz.card.textcardv2.model.BuzzTextCardModel

@ServiceBinding(value = UpdaterProvider::class)
class TextCardActionFlow : UpdaterProvider {

    override fun getActionClass(): Class<out SectionAction> = ExpandAction::class.java

    override fun getModelClass(): Class<*> = BuzzTextCardModel::class.java

    /**
     * Each call returns a new handler instance, and the handler has no fields.
     */
    override fun getUpdater(): SectionUpdater<*, out SectionAction> =
        TextCardActionFlowHandler()
}

/*
 * Declares an UpdaterProvider that sends PKInfoUpdateAction events on PKCardModelVersion2 cards to
 * PKCardActionFlowHandler. That handler copies the action's pkValue into the card's PK info and
 * skips the write when moduleInfo, content or pkInfo is null.
 */
package com.bytedance.i18n.business.trends.feed.card.section

import com.bytedance.i18n.business.trends.feed.card.action.PKInfoUpdateAction
import com.bytedance.i18n.business.trends.model.PKCardModelVersion2
import com.bytedance.i18n.di.ServiceBinding
import com.bytedance.i18n.sdk.core.section.dataflow.SectionAction
import com.bytedance.i18n.sdk.core.section.dataflow.SectionUpdater
import com.bytedance.i18n.sdk.core.section.dataflow.UpdaterProvider

@ServiceBinding(UpdaterProvider::class)
class PKCardActionFlow : UpdaterProvider {
    /**
     * A new handler is built on every call.
     */
    override fun getUpdater(): SectionUpdater<*, out SectionAction> = PKCardActionFlowHandler()

    override fun getActionClass(): Class<out SectionAction> = PKInfoUpdateAction::class.java

    override fun getModelClass(): Class<*> = PKCardModelVersion2::class.java
}

/*
 * Copies the pkValue carried by a PKValueAction into the PK card model's nested pk info.
 */
package com.ss.android.buzz.section.trends.pk

import com.bytedance.i18n.business.trends.feed.card.action.PKValueAction
import com.bytedance.i18n.business.trends.model.PKCardModelVersion2
import com.bytedance.i18n.sdk.core.section.dataflow.SectionUpdater

class PKCardPKFlowHandler : SectionUpdater<PKCardModelVersion2, PKValueAction> {
    override fun update(model: PKCardModelVersion2, action: PKValueAction) {
        // If moduleInfo, content or pkInfo is null, the assignment is skipped and the action has
        // no effect.
        model.moduleInfo?.content?.pkInfo?.pkValue = action.pkValue
    }
}

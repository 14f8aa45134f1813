package com.bytedance.i18n.business.trends.feed.card.section

import com.bytedance.i18n.business.trends.feed.card.action.PKInfoUpdateAction
import com.bytedance.i18n.business.trends.model.PKCardModelVersion2
import com.bytedance.i18n.sdk.core.section.dataflow.SectionUpdater

/**
 * Changes the given model in place; nothing is returned.
 */
class PKCardPinActionFlowHandler : SectionUpdater<PKCardModelVersion2, PKInfoUpdateAction> {
    // Copies the action's value into the card's PK info, if present.
    override fun update(model: PKCardModelVersion2, action: PKInfoUpdateAction) {
        // If module info, content or PK info is null, the write is skipped and the action has no
        // effect.
        model.moduleInfo?.content?.pkInfo?.pkValue = action.pkValue
    }
}

/*
 * Applies an ExpandAction to a text card by setting the expanded flag on its card.
 */
package com.ss.android.buzz.section.trends.pk

import com.bytedance.i18n.business.trends.feed.card.action.ExpandAction
import com.bytedance.i18n.sdk.core.section.dataflow.SectionUpdater
import com.ss.android.buzz.card.textcardv2.model.BuzzTextCardModel

class TextCardActionFlowHandler : SectionUpdater<BuzzTextCardModel, ExpandAction> {
    override fun update(model: BuzzTextCardModel, action: ExpandAction) {
        model.card.expanded = action.expanded
        // The model's refresh runs after the flag is set, so it sees the new value.
        model.refresh()
    }
}

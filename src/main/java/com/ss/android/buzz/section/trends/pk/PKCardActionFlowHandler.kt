/*
 * Applies an ExpandAction to a PK card model by copying its expanded flag onto the model.
 */
package com.ss.android.buzz.section.trends.pk

import com.bytedance.i18n.business.trends.feed.card.action.ExpandAction
import com.bytedance.i18n.business.trends.model.PKCardModelVersion2
import com.bytedance.i18n.sdk.core.section.dataflow.SectionUpdater

class PKCardActionFlowHandler : SectionUpdater<PKCardModelVersion2, ExpandAction> {
    override fun update(model: PKCardModelVersion2, action: ExpandAction) {
        // Only the flag is written here; no refresh call follows.
        model.expanded = action.expanded
    }
}

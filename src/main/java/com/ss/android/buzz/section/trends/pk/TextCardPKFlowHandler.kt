/*
 * Writes a PKValueAction's pkValue into the PK data nested inside a text card model.
 */
package com.ss.android.buzz.section.trends.pk

import com.bytedance.i18n.business.trends.feed.card.action.PKValueAction
import com.bytedance.i18n.sdk.core.section.dataflow.SectionUpdater
import com.ss.android.buzz.card.textcardv2.model.BuzzTextCardModel

class TextCardPKFlowHandler : SectionUpdater<BuzzTextCardModel, PKValueAction> {
    override fun update(model: BuzzTextCardModel, action: PKValueAction) {
        // A null pkModel, moduleInfo, content or pkInfo skips the write.
        model.pkModel?.moduleInfo?.content?.pkInfo?.pkValue = action.pkValue
    }
}

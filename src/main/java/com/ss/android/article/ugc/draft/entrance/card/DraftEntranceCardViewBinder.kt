/*
 * A feed card binder for the draft entrance item. createViewHolder builds a DraftEntranceSection
 * that carries the event helper and the click callback, and the SectionBinder registered in init
 * copies each DraftEntranceItem into that section's view.
 */
package com.ss.android.article.ugc.draft.entrance.card

import android.view.LayoutInflater
import android.view.ViewGroup
import com.bytedance.i18n.android.jigsaw.card.JigsawCard
import com.bytedance.i18n.android.jigsaw.card.JigsawItemViewBinder
import com.bytedance.i18n.android.jigsaw.card.JigsawSectionBinder
import com.bytedance.i18n.service.ServiceImpl
import com.ss.android.buzz.card.api.BuzzCardType
import com.ss.android.framework.statistic.params.EventParamHelper

@ServiceImpl(service = BuzzCardType::class)
class DraftEntranceCardViewBinder(
    val eventParamHelper: EventParamHelper,
    val doneClick: () -> Unit
) : JigsawItemViewBinder<DraftEntranceItem>() {

    class SectionBinder : JigsawSectionBinder<DraftEntranceItem, DraftEntranceSection> {
        /**
         * Forwards the item to the section's DraftEntranceView, which writes the draft count text.
         */
        override fun bind(source: DraftEntranceItem, section: DraftEntranceSection) {
            section.entranceView.bindData(source)
        }

        override fun getSectionClass() = DraftEntranceSection::class.java

    }

    init {
        register(SectionBinder())
    }

    override fun createViewHolder(inflater: LayoutInflater, parent: ViewGroup): JigsawCard {
        // Each view holder gets its own section, which is inflated before it is bound to the
        // parent.
        return DraftEntranceSection(eventParamHelper, doneClick).apply {
            inflateView(inflater)
            bindParent(parent)
        }
    }
}

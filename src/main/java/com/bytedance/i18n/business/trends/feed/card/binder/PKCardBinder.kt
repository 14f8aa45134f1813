/*
 * Binds a PKCard to a card made of a head section and a module section. The init block registers
 * one section binder per section type, and setItemListener adds the matching section instances to
 * a card. When a card is bound, each section binder copies its part of the PKCard into its
 * section's value.
 */
package com.bytedance.i18n.business.trends.feed.card.binder

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.fragment.app.Fragment

import com.bytedance.i18n.android.jigsaw.card.JigsawCard
import com.bytedance.i18n.android.jigsaw.card.JigsawItemViewBinder
import com.bytedance.i18n.android.jigsaw.card.JigsawSectionBinder
import com.bytedance.i18n.business.trends.feed.card.PKCard
import com.bytedance.i18n.business.trends.feed.card.section.ModuleSection
import com.bytedance.i18n.service.ServiceImpl
import com.ss.android.buzz.Head
import com.ss.android.buzz.card.api.BuzzCardType
import com.ss.android.buzz.section.head.HeadSection
import com.ss.android.framework.statistic.params.EventParamHelper

/**
 * This class binds PKCard object to view
 */
@ServiceImpl(service = BuzzCardType::class)
class PKCardBinder(
    private val eventParamHelper: EventParamHelper,
    val fragment: Fragment
) : JigsawItemViewBinder<PKCard>() {
    init {
        addSectionBinder(
            HeadSectionBinder()
        )
        addSectionBinder(
            ModuleSectionBinder()
        )
    }

    override fun setItemListener(jigsawCard: JigsawCard) {
        jigsawCard.addSection(
            HeadSection()
        )
        // The module section shares this binder's event params and fragment.
        jigsawCard.addSection(
            ModuleSection(eventParamHelper, fragment)
        )
    }

    override fun createViewHolder(inflater: LayoutInflater, parent: ViewGroup): JigsawCard {
        return PKCardHolder().apply {
            setInflater(inflater)
            setParent(parent)
        }
    }

    class HeadSectionBinder : JigsawSectionBinder<PKCard, HeadSection> {

        override fun getSectionClass(): Class<HeadSection> =
            HeadSection::class.java

        override fun bindSection(source: PKCard, section: HeadSection) {
            // Falls back to an empty Head when the card has no module info or that info has no
            // head, so the head section always receives a value.
            section.value.value = source.moduleInfo?.head ?: Head()
        }
    }

    class ModuleSectionBinder : JigsawSectionBinder<PKCard, ModuleSection> {
        override fun bindSection(source: PKCard, section: ModuleSection) {
            // The module section gets the whole card rather than one field of it.
            section.value.value = source
        }

        override fun getSectionClass(): Class<ModuleSection> =
            ModuleSection::class.java
    }
}

/*
 * Registers a binder that turns a person-search card model into an on-screen card. It builds a
 * GeneralSearchPersonCard and attaches one GeneralSearchPersonSection that shares this binder's
 * event helper and search view model. Through the nested section binder added at construction, it
 * hands each model to that section's data holder. The section's bindData later reads the model
 * back from there to draw its users.
 */
package com.bytedance.i18n.search.main.result.feed.component.card.person

import android.view.LayoutInflater
import android.view.ViewGroup
import com.bytedance.i18n.android.jigsaw.card.JigsawCard
import com.bytedance.i18n.android.jigsaw.card.JigsawItemViewBinder
import com.bytedance.i18n.android.jigsaw.card.SectionDataBinder
import com.bytedance.i18n.di.ServiceBinding
import com.bytedance.i18n.search.SearchViewModel
import com.bytedance.i18n.search.main.result.feed.component.card.person.card.GeneralSearchPersonCard
import com.bytedance.i18n.search.main.result.feed.component.card.person.model.BuzzGeneralSearchPersonCardModel
import com.bytedance.i18n.search.main.result.feed.component.card.person.section.GeneralSearchPersonSection
import com.ss.android.buzz.card.binder.CanvasCardBinderKey
import com.ss.android.framework.statistic.params.EventParamHelper

@ServiceBinding(CanvasCardBinderKey::class)
class GeneralSearchPersonCardBinderV2(private val eventParamHelper: EventParamHelper,
                                      private val viewModel: SearchViewModel) : JigsawItemViewBinder<BuzzGeneralSearchPersonCardModel>() {

    /**
     * Registered in init, so the section binder is in place before any card is created or bound.
     */
    init {
        addSectionBinder(GeneralSearchPersonSectionBinder())
    }

    override fun createCard(inflater: LayoutInflater, parent: ViewGroup): JigsawCard {
        return GeneralSearchPersonCard().apply {
            setLayoutInflater(inflater)
            setParent(parent)
        }
    }

    override fun addSections(jigsawCard: JigsawCard) {
        // The base class's sections go in first. The person section is then appended, built with
        // the same helper and view model this binder was given.
        super.addSections(jigsawCard)
        jigsawCard.addSection(GeneralSearchPersonSection(eventParamHelper, viewModel))
    }

    class GeneralSearchPersonSectionBinder : SectionDataBinder<BuzzGeneralSearchPersonCardModel, GeneralSearchPersonSection> {
        override fun getSectionClass(): Class<GeneralSearchPersonSection> {
            // Names the section type that this data binder fills.
            return GeneralSearchPersonSection::class.java
        }

        override fun bind(source: BuzzGeneralSearchPersonCardModel, section: GeneralSearchPersonSection) {
            // Only stores the model in the section's holder. Drawing happens when the section's
            // bindData reads it back.
            section.sectionConfig.setData(source)
        }
    }
}

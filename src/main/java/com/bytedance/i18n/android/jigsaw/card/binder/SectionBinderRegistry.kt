package com.bytedance.i18n.android.jigsaw.card.binder

import com.bytedance.i18n.android.jigsaw.card.JigsawCard
import com.bytedance.i18n.android.jigsaw.card.JigsawSection
import com.bytedance.i18n.android.jigsaw.card.SectionBinder

/**
 * The section binders of a page's card, in the order added: binding a model runs each binder on
 * every section of the card (the card itself included) of the class that the binder names.
 */
class SectionBinderRegistry<M> {
    private val binders = mutableListOf<SectionBinder<M, *>>()

    fun add(binder: SectionBinder<M, *>) {
        binders.add(binder)
    }

    fun register(binder: SectionBinder<M, *>) = add(binder)

    @Suppress("UNCHECKED_CAST")
    fun bindSections(model: M, card: JigsawCard) {
        val sections = listOf<JigsawSection>(card) + card.getSections()
        for (binder in binders) {
            val type = binder.sectionClass() ?: binder.getSectionClass() ?: binder.getCardClass() ?: continue
            sections.filter { type.isInstance(it) }.forEach {
                (binder as SectionBinder<M, JigsawSection>).bindSection(model, it)
            }
        }
    }
}

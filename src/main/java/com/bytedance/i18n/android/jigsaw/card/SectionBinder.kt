package com.bytedance.i18n.android.jigsaw.card

/**
 * Copies a model of class M into the section of class S of a card; a binder names that class in
 * one of the three forms, and fills the section in bind, bindModel or bindSection.
 */
interface SectionBinder<M, S : JigsawSection> {
    fun getSectionClass(): Class<S>? = null

    fun sectionClass(): Class<S>? = null

    fun getCardClass(): Class<S>? = null

    fun getModelClass(): Class<S>? = null

    fun bind(source: M, section: S) = bindModel(source, section)

    fun bindModel(source: M, section: S) {}

    fun bindSection(source: M, target: S) = bind(source, target)
}

typealias JigsawSectionBinder<M, S> = SectionBinder<M, S>

typealias SectionDataBinder<M, S> = SectionBinder<M, S>

typealias CardModelBinder<M, S> = SectionBinder<M, S>

typealias CardDataBinder<M, S> = SectionBinder<M, S>

package com.bytedance.i18n.sdk.core.section.section

import com.bytedance.i18n.di.ClassRegistry
import com.bytedance.i18n.sdk.core.section.view.SectionGroupPlaceHolderView
import com.bytedance.i18n.sdk.core.section.view.SectionPlaceHolderView

/**
 * Builds one section class without reflection. Bound with ServiceBinding; createSection uses the
 * factory registered for the placeholder's class name, if any.
 */
interface CustomSectionFactory {
    val sectionClass: String

    fun createSection(placeHolderView: SectionPlaceHolderView, sectionContext: SectionContext, parent: SectionGroup<*>): Section<*>?

    companion object {
        val factories: Map<String, CustomSectionFactory> by lazy {
            ClassRegistry.iterator(CustomSectionFactory::class.java, 0, 0).asSequence().associateBy { it.sectionClass }
        }
    }
}

/**
 * The same as CustomSectionFactory, for section groups.
 */
interface CustomSectionGroupFactory {
    val sectionClass: String

    fun createSectionGroup(placeHolderView: SectionGroupPlaceHolderView, sectionContext: SectionContext, parent: SectionGroup<*>): SectionGroup<*>?

    companion object {
        val factories: Map<String, CustomSectionGroupFactory> by lazy {
            ClassRegistry.iterator(CustomSectionGroupFactory::class.java, 0, 0).asSequence().associateBy { it.sectionClass }
        }
    }
}

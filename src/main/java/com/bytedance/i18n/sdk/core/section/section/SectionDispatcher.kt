/*
 * Creates sections from placeholder views. A factory registered under the placeholder's
 * sectionClass takes precedence. If no factory is registered, or the factory returns null,
 * SectionInstantiator builds the section by reflection.
 */
package com.bytedance.i18n.sdk.core.section.section

import com.bytedance.i18n.sdk.core.section.view.SectionGroupPlaceHolderView
import com.bytedance.i18n.sdk.core.section.view.SectionPlaceHolderView

fun createSection(sectionPlaceHolderView: SectionPlaceHolderView,
                  sectionContext: SectionContext,
                  parent: SectionGroup<*>): Section<*> {
    val customFactory = CustomSectionFactory.factories[sectionPlaceHolderView.sectionClass]
    // The elvis covers both a missing factory and a factory that returns null.
    return customFactory?.createSection(sectionPlaceHolderView, sectionContext, parent)
            ?: SectionInstantiator.createSection(sectionPlaceHolderView, sectionContext, parent)
}

fun createSectionGroup(sectionGroupPlaceHolderView: SectionGroupPlaceHolderView,
                       sectionContext: SectionContext,
                       parent: SectionGroup<*>): SectionGroup<*> {
    val customFactory = CustomSectionGroupFactory.factories[sectionGroupPlaceHolderView.sectionClass]
    // SectionInstantiator takes these arguments in a different order: context, parent,
    // placeholder.
    return customFactory?.createSectionGroup(sectionGroupPlaceHolderView, sectionContext, parent)
            ?: SectionInstantiator.createSectionGroup(sectionContext, parent, sectionGroupPlaceHolderView);
}

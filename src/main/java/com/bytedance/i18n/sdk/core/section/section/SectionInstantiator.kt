/*
 * Builds sections by reflection from the class name in a placeholder's sectionClass. Constructor
 * lookups are cached by that name in one map used by both methods. A leaf class must declare
 * (SectionPlaceHolderView, SectionContext, SectionGroup). A group class must declare
 * (SectionContext, SectionGroup, SectionGroupPlaceHolderView). A failed lookup is wrapped in an
 * Exception that names the placeholder, and it is not cached, so it is retried on the next call.
 */
package com.bytedance.i18n.sdk.core.section.section

import com.bytedance.i18n.sdk.core.section.view.SectionGroupPlaceHolderView
import com.bytedance.i18n.sdk.core.section.view.SectionPlaceHolderView
import java.lang.reflect.Constructor

object SectionInstantiator {

    /**
     * Keyed by the fully qualified class name string.
     */
    private val constructorCache: MutableMap<String, SectionConstructorHolder> = mutableMapOf()

    class SectionConstructorHolder(val sectionClass: Class<*>, val sectionConstructor: Constructor<*>)

    fun createSection(sectionPlaceHolderView: SectionPlaceHolderView,
                      sectionContext: SectionContext,
                      parent: SectionGroup<*>?): Section<*> {
        val holder: SectionConstructorHolder = constructorCache.getOrPut(sectionPlaceHolderView.sectionClass) {
            runCatching {
                val sectionClass: Class<*> = Class.forName(sectionPlaceHolderView.sectionClass)
                // getDeclaredConstructor matches the exact parameter types, so a constructor that
                // takes subtypes of these is not found.
                val sectionConstructor: Constructor<*> = sectionClass
                        .getDeclaredConstructor(SectionPlaceHolderView::class.java,
                                SectionContext::class.java,
                                SectionGroup::class.java)
                SectionConstructorHolder(sectionClass, sectionConstructor)
            }.getOrElse { t -> throw  Exception("sectionPlaceHolderView:$sectionPlaceHolderView", t) }
        }

        // Exceptions from the constructor itself come out of newInstance unwrapped. A null parent
        // is passed on as-is.
        return holder.sectionConstructor
                .newInstance(sectionPlaceHolderView, sectionContext, parent) as Section<*>
    }

    fun createSectionGroup(sectionContext: SectionContext,
                           parent: SectionGroup<*>?,
                           sectionGroupPlaceHolderView: SectionGroupPlaceHolderView): SectionGroup<*> {
        val holder: SectionConstructorHolder = constructorCache.getOrPut(sectionGroupPlaceHolderView.sectionClass) {
            runCatching {
                val sectionClass: Class<*> = Class.forName(sectionGroupPlaceHolderView.sectionClass)
                val sectionConstructor: Constructor<*> = sectionClass.getDeclaredConstructor(
                        SectionContext::class.java,
                        SectionGroup::class.java,
                        SectionGroupPlaceHolderView::class.java
                )

                SectionConstructorHolder(sectionClass, sectionConstructor)
            }.getOrElse { t -> throw  Exception("sectionGroupPlaceHolderView:$sectionGroupPlaceHolderView", t) }
        }

        // Argument order must match the lookup above: context, parent, placeholder.
        return holder.sectionConstructor.newInstance(
                sectionContext,
                parent,
                sectionGroupPlaceHolderView
        ) as SectionGroup<*>
    }


}

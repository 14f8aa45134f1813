/*
 * Root section group built on a view and a section context, whose three overridden hooks all have
 * empty bodies.
 */
package com.bytedance.i18n.business.topic.refactor.trends

import android.view.View
import com.bytedance.i18n.sdk.core.section.section.RootSectionGroup
import com.bytedance.i18n.sdk.core.section.section.SectionConfig
import com.bytedance.i18n.sdk.core.section.section.SectionContext

/**
 * Hands the superclass the context first, then the view.
 */
class TrendsTopicSectionGroup(view: View, sectionContext: SectionContext) : RootSectionGroup<SectionConfig>(sectionContext, view) {
    /**
     * The payload lists, keyed by class, are ignored.
     */
    override fun onBindDataPayload(payload: Map<Class<*>, List<Any>>) {
    }

    override fun onInitView() {
    }

    override fun onBindView() {
    }
}

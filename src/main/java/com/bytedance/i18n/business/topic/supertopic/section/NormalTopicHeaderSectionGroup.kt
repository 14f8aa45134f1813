package com.bytedance.i18n.business.topic.supertopic.section

import android.view.View
import com.bytedance.i18n.sdk.core.section.section.RootSectionGroup
import com.bytedance.i18n.sdk.core.section.section.SectionConfig
import com.bytedance.i18n.sdk.core.section.section.SectionContext

/**
 * Root section group of the normal topic header; its sections are the placeholders in the header
 * layout, and the topic the page loaded is dispatched to them.
 */
class NormalTopicHeaderSectionGroup(view: View, sectionContext: SectionContext) : RootSectionGroup<SectionConfig>(sectionContext, view) {
    override fun onBindDataPayload(payload: Map<Class<*>, List<Any>>) {
    }

    override fun onInitView() {
    }

    override fun onBindView() {
    }
}

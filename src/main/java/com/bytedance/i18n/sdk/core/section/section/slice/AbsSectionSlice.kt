package com.bytedance.i18n.sdk.core.section.section.slice

import android.content.Context
import android.view.View
import com.bytedance.i18n.sdk.actiondispatcher.ActionDispatcher
import com.bytedance.i18n.sdk.core.section.section.AbsSection
import kotlinx.android.extensions.LayoutContainer

/**
 * One piece of a section's logic. The owning section keeps its slices in logicSlices and calls
 * each hook right after its own.
 */
abstract class AbsSectionSlice(val section: AbsSection<*>) : LayoutContainer {
    override val containerView: View? get() = section.containerView

    fun getContext(): Context = section.context

    fun getActionDispatcher(): ActionDispatcher = section.actionDispatcher

    /**
     * The data the owning section is bound to.
     */
    fun sectionBindData(): Any? = section.data

    open fun onInitSectionIgnoreCanShow() {}

    open fun onInitView() {}

    open fun onAttached() {}

    open fun onDetached() {}

    open fun onBindView() {
        onBindData()
    }

    open fun onBindData() {}

    open fun onBindDataPayload(payload: Map<Class<*>, List<Any>>) {}

    open fun onRecycleView() {}
}

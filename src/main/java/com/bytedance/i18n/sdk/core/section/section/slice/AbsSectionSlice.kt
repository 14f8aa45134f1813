package com.bytedance.i18n.sdk.core.section.section.slice

import android.content.Context
import android.view.View
import androidx.lifecycle.LifecycleOwner
import com.bytedance.i18n.sdk.actiondispatcher.ActionDispatcher
import com.bytedance.i18n.sdk.core.section.dataflow.SectionAction
import com.bytedance.i18n.sdk.core.section.section.AbsSection
import kotlinx.android.extensions.LayoutContainer

/**
 * One piece of a section's logic. The owning section keeps its slices in logicSlices and calls
 * each hook right after its own.
 */
abstract class AbsSectionSlice(@get:JvmName("sectionValue") val section: AbsSection<*>) : LayoutContainer {
    override val containerView: View? get() = section.containerView

    @get:JvmName("contextValue")
    val context: Context get() = section.context

    @get:JvmName("actionDispatcherValue")
    val actionDispatcher: ActionDispatcher get() = section.actionDispatcher

    /** The forms of section, context and actionDispatcher that the logic slices call. */
    fun getSection(): AbsSection<*> = section

    fun getContext(): Context = context

    fun getActionDispatcher(): ActionDispatcher = actionDispatcher

    open fun findViewCached(id: Int): View? = section.findViewCached(id)

    open fun findView(id: Int): View? = findViewCached(id)

    /** The section's dispatcher, under the name that the video slices call. */
    fun moveToRecycle(): ActionDispatcher = actionDispatcher

    fun lifecycleOwner(): LifecycleOwner = section.lifecycleOwner

    fun dispatchAction(action: SectionAction) = section.dispatchAction(action)

    /** The section's view was shown; the slices that watch the card come into view hear it as onVisible. */
    open fun onShow() {
        onVisible()
    }

    open fun onVisible() {}

    /** The section's view was hidden. */
    open fun onHide() {}

    open fun onInitSectionIgnoreCanShow() {}

    /**
     * Runs once, when the section's view is set up; the slice subscribes to its actions here.
     */
    open fun onInitView() {
        registerConsumers()
        registerListeners()
        registerEvents()
        onStart()
    }

    open fun registerConsumers() {}

    open fun registerListeners() {}

    open fun registerEvents() {}

    /** Runs last in onInitView: the slice starts its work, such as its subscriptions. */
    open fun onStart() {}

    open fun onAttached() {}

    open fun onDetached() {}

    /**
     * Runs each time the section binds its data.
     */
    open fun onBindView() {
        onBindData()
        onBind()
    }

    open fun onBindData() {}

    open fun onBind() {}

    open fun onBindDataPayload(payload: Map<Class<*>, List<Any>>) {}

    /**
     * Runs when the section's item is recycled.
     */
    open fun onRecycleView() {
        onUnbind()
        onStop()
    }

    open fun onUnbind() {}

    /** The item is recycled: the slice stops what onStart began for it, such as its player. */
    open fun onStop() {}
}

/*
 * Roots the section tree at a page view that already exists, and turns each SectionAction sent
 * through the context's action dispatcher into a data update followed by a dispatch down the tree,
 * on the main thread. The dispatcher is stored as a tag on the root view. The root has no
 * placeholder and no parent, and it always reports that it can show.
 */
package com.bytedance.i18n.sdk.core.section.section

import android.view.View
import android.view.ViewGroup
import com.bytedance.i18n.sdk.core.section.resource.MainHandlerHolder
import com.bytedance.i18n.sdk.core.section.dataflow.SectionAction
import com.bytedance.i18n.sdk.core.section.dataflow.UpdaterProvider
import world.social.group.video.share.R

/**
 * 整个页面所有Section的容器
 */

abstract class RootSectionGroup<Config : SectionConfig>(sectionContext: SectionContext, view: View) :
    SectionGroup<Config>(sectionContext = sectionContext, placeHolderView = null, parent = null) {

    override val rootView: View = view

    init {
        // Tags the root view with the dispatcher under dispatcherViewId, so it can be read back
        // from the view.
        rootView.setTag(dispatcherViewId, actionDispatcher)
        actionDispatcher.registerActionCallback(SectionAction::class.java) { action ->
            if (Thread.currentThread() == MainHandlerHolder.mainHandler.looper.thread) {
                // Throws if an action arrives before any data has been bound to the root.
                val viewData = data ?: throw Exception("data can't be null")
                UpdaterProvider.update(viewData, action)
                // The dispatch payload has one entry, keyed by the action's runtime class. For
                // example, one action of class X gives {X: [action]}. The action's pending flag is
                // passed through.
                val map = mutableMapOf<Class<*>, MutableList<SectionAction>>()
                map[action.javaClass] = mutableListOf(action)
                SectionDataDispatcher.dispatch(this, viewData, map, action.pending)
            } else {
                MainHandlerHolder.mainHandler.post {
                    // The posted copy reads data when the runnable runs, not when the action
                    // arrived.
                    val viewData = data ?: throw Exception("data can't be null")
                    UpdaterProvider.update(viewData, action)
                    val map = mutableMapOf<Class<*>, MutableList<SectionAction>>()
                    map[action.javaClass] = mutableListOf(action)
                    SectionDataDispatcher.dispatch(this, viewData, map, action.pending)
                }
            }
        }
    }

    final override fun canShowLogic(): Boolean {
        return true
    }

    /**
     * Returns the view given to the constructor instead of inflating one, and ignores group.
     */
    final override fun createView(group: ViewGroup): View = rootView;

    /** Recycles the sections and drops their data, once the page that holds them is gone. */
    fun destroy() = onRecycle()

    companion object {
        val dispatcherViewId = R.id.view_section_action_dispatcher
    }


}

package com.ss.android.uilib.base.page

import android.view.View
import com.ss.android.framework.statistic.params.EventParamHelper
import java.util.concurrent.CopyOnWriteArrayList

/**
 * The base of the pages whose parts look at whether the page is shown to the user: it is while it
 * is resumed and not hidden, and its listeners hear each change.
 */
abstract class BaseVisibilityFragment : BasePageFragment() {
    private val visibilityListeners = CopyOnWriteArrayList<VisibilityListener>()
    private var visibleToUser = false

    /** The page's event parameters, under the name that older pages read. */
    val mEventParamHelper: EventParamHelper
        get() = eventParamHelper

    /** Added, not removed, and not destroyed. */
    val isActiveFragment: Boolean
        get() = isAdded && !isRemoving && !isDetached && activity != null

    fun addVisibilityListener(listener: VisibilityListener) {
        visibilityListeners.addIfAbsent(listener)
    }

    fun removeVisibilityListener(listener: VisibilityListener) {
        visibilityListeners.remove(listener)
    }

    /** The page still has its view and its activity is not finishing. */
    fun isViewValid(): Boolean = isAdded && view != null && activity?.isFinishing == false

    @Suppress("UNCHECKED_CAST")
    fun <T : View?> findViewById(id: Int): T = view?.findViewById<View>(id) as T

    override fun onResume() {
        super.onResume()
        updateVisibility()
    }

    override fun onPause() {
        super.onPause()
        updateVisibility()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        updateVisibility()
    }

    private fun updateVisibility() {
        val visible = isResumed && !isHidden
        if (visible != visibleToUser) {
            visibleToUser = visible
            visibilityListeners.forEach { it.onVisibilityChanged(visible) }
            onUserVisibleChanged(visible)
        }
    }

    /** Called after the listeners each time the page is shown to the user or hidden from the user. */
    open fun onUserVisibleChanged(visible: Boolean) {}
}

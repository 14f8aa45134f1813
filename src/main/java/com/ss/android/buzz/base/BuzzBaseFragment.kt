package com.ss.android.buzz.base

import android.os.Bundle
import android.view.View
import com.ss.android.framework.statistic.params.EventParamHelper
import com.ss.android.uilib.base.page.BasePageFragment
import com.ss.android.uilib.base.page.fragmentvisibility.FragmentVisibilityDispatcher
import com.ss.android.uilib.base.page.fragmentvisibility.FragmentVisibilityListener

/**
 * The base of the app's pages: it lets the page fill in its event parameters when it is created,
 * set up the status bar once its view exists, and hear when it is shown to or hidden from the user.
 */
abstract class BuzzBaseFragment : BasePageFragment(), FragmentVisibilityDispatcher {
    private var visibleToUser = false
    private val visibilityListeners = mutableListOf<FragmentVisibilityListener>()

    /** Whether the page is shown to the user now. */
    fun isFragmentVisible(): Boolean = visibleToUser

    /** The listener hears each change of [isFragmentVisible]. */
    fun addVisibilityListener(listener: FragmentVisibilityListener) {
        visibilityListeners += listener
    }

    fun removeVisibilityListener(listener: FragmentVisibilityListener) {
        visibilityListeners -= listener
    }

    /** The page's event parameters, under the name that older pages read. */
    val mEventParamHelper: EventParamHelper
        get() = eventParamHelper

    /** Whether the page's view can be touched: it is added, has its view, and its activity lives on. */
    open fun isViewValid(): Boolean = isAdded && view != null && activity?.isFinishing == false

    open fun isViewDestroyed(): Boolean = view == null

    fun registerVisibilityListener(listener: FragmentVisibilityListener) = addVisibilityListener(listener)

    override fun addListener(listener: FragmentVisibilityListener) = addVisibilityListener(listener)

    override fun removeListener(listener: FragmentVisibilityListener) = removeVisibilityListener(listener)

    fun unregisterVisibilityListener(listener: FragmentVisibilityListener) = removeVisibilityListener(listener)

    /** Hands the page the event parameters of the page that holds it. */
    open fun bindEventParamHelper(helper: EventParamHelper) {}

    /** Puts the page's own event parameters into [helper], once, in onCreate. */
    open fun initEventParams(helper: EventParamHelper) {}

    /** Adds the parameters that the page's events carry to [helper], after [initEventParams]. */
    open fun fillEventParams(helper: EventParamHelper) {}

    /** The page's event parameters are filled in, once, in onCreate. */
    open fun onStatisticHelperReady(helper: EventParamHelper) {}

    /** The page's tab in its host was left for another tab. */
    open fun onTabHidden() {}

    /** Sets up the status bar for the page, once its view is created. */
    open fun initImmersionBar() = setupImmersionBar()

    /** The status bar setup under the name that some pages override. */
    open fun setupImmersionBar() {}

    open fun getPageName(): String = javaClass.simpleName

    /** The view under id in the page's view, or null before it is created; a page may cache it. */
    open fun findCachedViewById(id: Int): View? = view?.findViewById(id)

    /** Forgets the views that findCachedViewById kept. */
    open fun clearFindViewByIdCache() {}

    /** Whether the page takes the back key for itself (closing something of its own). */
    open fun consumesBackKey(): Boolean = false

    /** The back key, offered to a page of a pager (such as the media viewer's); true when the page handled it. */
    open fun onBackPressed(): Boolean = false

    /**
     * The page became shown to ([visible]) or hidden from the user; [fromUser] tells that it came
     * from the user switching pages (hidden or user-visible hint), not from resume or pause.
     */
    open fun onVisibilityChanged(visible: Boolean, fromUser: Boolean) {}

    /** The same change, for the pages that take it under this name; [isVisibleChanged] is true. */
    open fun onUserVisibleChanged(isVisibleToUser: Boolean, isVisibleChanged: Boolean) {}

    /** The same change, for the pages that take it under this name; [isPausedByUser] as [fromUser]. */
    open fun onPageVisibilityChanged(isVisible: Boolean, isPausedByUser: Boolean) {}

    /** The same change, for the pages that take it under this name; [refreshData] as [fromUser]. */
    open fun onVisibleChanged(visible: Boolean, refreshData: Boolean) {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initEventParams(eventParamHelper)
        fillEventParams(eventParamHelper)
        onStatisticHelperReady(eventParamHelper)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initImmersionBar()
    }

    override fun onResume() {
        super.onResume()
        updateVisibility(false)
        onPageResume()
    }

    /** The page came to the front: called from onResume. */
    open fun onPageResume() {}

    override fun onPause() {
        super.onPause()
        updateVisibility(false)
        onPagePause()
    }

    /** The page left the front: called from onPause. */
    open fun onPagePause() {}

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        updateVisibility(true)
    }

    @Suppress("DEPRECATION")
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        updateVisibility(true)
    }

    @Suppress("DEPRECATION")
    fun updateVisibility(fromUser: Boolean) {
        val visible = isResumed && !isHidden && userVisibleHint
        if (visible != visibleToUser) {
            visibleToUser = visible
            onVisibilityChanged(visible, fromUser)
            onUserVisibleChanged(visible, true)
            onPageVisibilityChanged(visible, fromUser)
            onVisibleChanged(visible, fromUser)
            // A page that registers itself hears the change once, through the call above.
            visibilityListeners.filter { it !== this }.forEach { it.onVisibilityChanged(visible, fromUser) }
        }
    }
}

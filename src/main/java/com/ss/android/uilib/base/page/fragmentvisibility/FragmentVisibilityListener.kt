package com.ss.android.uilib.base.page.fragmentvisibility

import com.ss.android.uilib.base.page.VisibilityListener

/**
 * Hears when a fragment is shown or hidden, and whether its parent caused it. Implementers
 * override the form they use; the others hand on to it.
 */
interface FragmentVisibilityListener : VisibilityListener {
    override fun onVisibilityChanged(visible: Boolean) = onVisibilityChanged(visible, false)

    fun onVisibilityChanged(visible: Boolean, invokeByParent: Boolean) =
        onFragmentVisibilityChanged(visible, invokeByParent)

    fun onFragmentVisibilityChanged(isVisibleToUser: Boolean, isInViewPager: Boolean) {}
}

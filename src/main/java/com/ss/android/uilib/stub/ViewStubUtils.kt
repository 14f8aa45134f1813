package com.ss.android.uilib.stub

import android.view.View
import com.ss.android.uilib.view.ViewFinder

/** Views that may still be ViewStubs: a stub is inflated the first time its view is needed. */
object ViewStubUtils {
    /** Sets the visibility of the view, or of what its stub became; hiding a stub not yet inflated leaves it so. */
    @JvmStatic
    fun setVisibility(view: View?, visibility: Int) = ViewFinder.setViewVisibility(view, visibility)

    /** The view itself, or what its stub inflates to. */
    @JvmStatic
    fun getView(view: View?): View? = view?.let { ViewFinder.find<View>(it) }

    @JvmStatic
    fun getRealView(view: View?): View? = getView(view)
}

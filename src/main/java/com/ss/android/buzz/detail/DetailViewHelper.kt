package com.ss.android.buzz.detail

import android.graphics.Rect
import android.view.View

/** Tells the detail page's parts whether they can be seen. */
object DetailViewHelper {
    /** A view is visible when it is shown and some of it is on screen. */
    fun isViewVisible(view: View?): Boolean = view != null && view.isShown && view.getGlobalVisibleRect(Rect())
}

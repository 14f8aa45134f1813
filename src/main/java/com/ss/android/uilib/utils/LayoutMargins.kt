package com.ss.android.uilib.utils

import android.view.View
import android.view.ViewGroup

/** Sets the view's margins in pixels; a view whose layout params hold no margins is left as it is. */
fun View.setLayoutMargins(left: Int, top: Int, right: Int, bottom: Int) {
    val params = layoutParams as? ViewGroup.MarginLayoutParams ?: return
    params.setMargins(left, top, right, bottom)
    layoutParams = params
}

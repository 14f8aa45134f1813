package com.ss.android.uilib.base

import android.view.View

/** Shows the view, or hides it (GONE). */
fun View.setViewVisible(visible: Boolean) {
    visibility = if (visible) View.VISIBLE else View.GONE
}

@JvmName("setViewVisibleOrSkip")
fun setViewVisible(view: View?, visible: Boolean) {
    view?.setViewVisible(visible)
}

/** The same, under the name some callers use; a null view is left alone. */
fun View?.setVisible(visible: Boolean) {
    this?.setViewVisible(visible)
}

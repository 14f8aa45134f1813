package com.ss.android.uilib.base

import android.view.View

/** Shows the view, or hides it (GONE). */
fun View.setViewVisible(visible: Boolean) {
    visibility = if (visible) View.VISIBLE else View.GONE
}

fun setViewVisible(view: View?, visible: Boolean) {
    view?.setViewVisible(visible)
}

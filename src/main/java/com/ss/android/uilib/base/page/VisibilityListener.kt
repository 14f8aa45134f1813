package com.ss.android.uilib.base.page

/** Hears when a page is shown to the user or hidden from them. */
interface VisibilityListener {
    fun onVisibilityChanged(visible: Boolean)
}

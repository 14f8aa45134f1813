package com.ss.android.uilib.base.page

/** Told each time the page is shown to the user (true) or hidden from the user (false). */
interface PageVisibleCallback {
    fun onVisibleChanged(loading: Boolean)
}

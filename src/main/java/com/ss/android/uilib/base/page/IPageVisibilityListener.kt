package com.ss.android.uilib.base.page

/** Told when the page becomes visible to the user or hidden from them. */
interface IPageVisibilityListener : VisibilityListener {
    fun onPageVisibilityChanged(visible: Boolean)

    override fun onVisibilityChanged(visible: Boolean) = onPageVisibilityChanged(visible)
}

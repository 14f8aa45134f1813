package com.ss.android.uilib.base.page.slideback

/** Is told how far a page is dragged away and when the drag closes it. */
interface SlideBackCallback {
    /** [offset] is the share of the page's width that it is dragged to the right, 0 to 1. */
    fun onDragOffset(offset: Float) {}

    fun onDragDismiss() {}
}

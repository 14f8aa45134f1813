package com.ss.android.buzz.polaris.view

/**
 * A reward task view that floats over a page, such as the reading timer's container.
 */
interface PolarisPopupView {
    fun setVisibility(isShow: Boolean)
}

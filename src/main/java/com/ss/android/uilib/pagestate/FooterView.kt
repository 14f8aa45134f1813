package com.ss.android.uilib.pagestate

import android.view.View

/** The foot of a list, showing the footer states. */
interface FooterView {
    val rootView: View

    fun render(model: IFooterState)

    fun showContent()

    fun setHeight(height: Int)

    fun bindData(data: IFooterState) = render(data)

    /** Sets the footer's height, in pixels, as the feed that binds it gives it. */
    fun updateState(height: Int) = setHeight(height)

    fun view(): View = rootView
}

package com.ss.android.uilib.pagestate

import android.view.View

/** The foot of a list, showing the footer states. */
interface FooterView {
    val rootView: View

    fun render(model: IFooterState)

    fun showContent()

    fun setHeight(height: Int)

    fun bindData(data: IFooterState) = render(data)

    /** Shows the state at this index of IFooterState.FooterState. */
    fun updateState(footerState: Int) = render(object : IFooterState {
        override fun getFooterState() = IFooterState.FooterState.values()[footerState]
    })
}

package com.ss.android.uilib.pagestate

import android.view.View

/** A view that shows page states. */
interface PageStateView {
    val view: View

    fun bind(model: IPageState, listener: PageStateListener?)
}

package com.ss.android.uilib.pagestate

import android.view.LayoutInflater
import android.view.ViewGroup

/**
 * Makes the view of a list's footer and shows a footer state in it. Implementers override one of
 * each pair; each defaults to the other.
 */
interface FooterViewFactory {
    fun createFooter(inflater: LayoutInflater, parent: ViewGroup): FooterView = onCreateFooter(inflater, parent)

    fun onCreateFooter(inflater: LayoutInflater, parent: ViewGroup): FooterView = createFooter(inflater, parent)

    fun bindFooter(data: IFooterState, footer: FooterView): Unit = onBindFooter(data, footer)

    fun onBindFooter(data: IFooterState, footer: FooterView): Unit = bindFooter(data, footer)
}

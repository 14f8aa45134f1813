/*
 * List entry that holds a footer state and two optional integers and exposes them unchanged
 * through the footer-state interface for the footer UI.
 */
package com.ss.android.buzz.home.category.follow.contacts.view

import com.ss.android.buzz.home.category.follow.contacts.data.ContactItem
import com.ss.android.uilib.pagestate.IFooterState

open class FooterStateItem(
    private val footerState: IFooterState.FooterState,
    private val primaryValue: Int? = null,
    private val secondaryValue: Int? = null
) : ContactItem(), IFooterState {
    override fun state() = footerState

    override fun primaryValue() = primaryValue

    override fun secondaryValue() = secondaryValue
}

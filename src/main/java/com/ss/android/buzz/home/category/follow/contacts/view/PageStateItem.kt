/*
 * List entry that holds a page state and optional resources and exposes them through the
 * page-state interface. The image resource comes from titleRes, and the error is only stored.
 */
package com.ss.android.buzz.home.category.follow.contacts.view

import com.ss.android.buzz.home.category.follow.contacts.data.ContactItem
import com.ss.android.uilib.pagestate.IPageState

open class PageStateItem(
    private val pageState: IPageState.PageState,
    private val titleRes: Int? = null,
    private val messageRes: Int? = null,
    private val buttonRes: Int? = null,
    private val error: Exception? = null
) : ContactItem(), IPageState {
    override fun state() = pageState

    override fun messageRes() = messageRes

    override fun buttonRes() = buttonRes

    override fun imageRes() = titleRes
}

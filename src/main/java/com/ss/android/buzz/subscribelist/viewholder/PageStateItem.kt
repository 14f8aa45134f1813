/*
 * Holds a page state with optional message, icon and button resource ids as a list entry. The
 * getters return them unchanged through IPageState, and each id defaults to null when it is not
 * passed.
 */
package com.ss.android.buzz.subscribelist.viewholder

import com.ss.android.uilib.pagestate.IPageState

class PageStateItem(private val pageState: IPageState.PageState,
                    private val messageRes: Int? = null,
                    private val iconRes: Int? = null,
                    private val buttonRes: Int? = null,
                    private val error: Exception? = null) : BaseSubscribeItem(), IPageState {

    override fun getPageState(): IPageState.PageState {
        return pageState
    }

    override fun getIconRes(): Int? {
        return iconRes
    }

    override fun getButtonRes(): Int? {
        return buttonRes
    }

    override fun getMessageRes(): Int? {
        return messageRes
    }
}

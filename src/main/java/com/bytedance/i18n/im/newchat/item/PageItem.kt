/*
 * Row standing for the state of the whole page, with optional empty, error and retry resource ids
 * that all default to null.
 */
package com.bytedance.i18n.im.newchat.item

import com.ss.android.uilib.pagestate.IPageState

class PageItem(@JvmField val pageState: IPageState.PageState,
                override val emptyRes: Int? = null,
                override val errorRes: Int? = null,
                override val retryRes: Int? = null,
) : ChatItem(), IPageState {
    override fun pageState() = pageState
}

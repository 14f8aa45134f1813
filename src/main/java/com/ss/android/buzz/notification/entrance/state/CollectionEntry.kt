/*
 * A notification list item that carries a page state plus optional state, content and extra
 * resource ids, all exposed read-only through IPageState.
 */
package com.ss.android.buzz.notification.entrance.state

import com.ss.android.notification.entity.BaseNotificationItem
import com.ss.android.uilib.pagestate.IPageState

class CollectionEntry(pageState: IPageState.PageState, stateRes: Int? = null, contentRes: Int? = null, extraRes: Int? = null) : BaseNotificationItem(), IPageState {
    private var pageState = pageState
    private var contentRes: Int? = null
    private var extraRes: Int? = null
    private var stateRes: Int? = null

    override fun getContentRes(): Int? = contentRes

    override fun getExtraRes(): Int? = extraRes

    override fun getStateRes(): Int? = stateRes

    override fun getPageState(): IPageState.PageState = pageState

    /**
     * Copies the constructor arguments into the private fields, which start out null. Any argument
     * left out stays null.
     */
    init {
        this.contentRes = contentRes
        this.extraRes = extraRes
        this.stateRes = stateRes
    }
}

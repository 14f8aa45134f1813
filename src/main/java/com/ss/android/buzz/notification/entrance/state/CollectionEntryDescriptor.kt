/*
 * A notification list item that carries a footer state and optional title and icon resource ids,
 * exposed read-only through IFooterState. getTitleRes returns the value passed as textResId.
 */
package com.ss.android.buzz.notification.entrance.state

import com.ss.android.notification.entity.BaseNotificationItem
import com.ss.android.uilib.pagestate.IFooterState

class CollectionEntryDescriptor(footerState: IFooterState.FooterState, textResId: Int? = null, iconResId: Int? = null) : BaseNotificationItem(), IFooterState {
    private var footerState = footerState
    private var textResId: Int? = textResId
    private var iconResId: Int? = iconResId
    override fun getFooterState(): IFooterState.FooterState = footerState

    override fun getTitleRes(): Int? = textResId

    override fun getIconResId(): Int? = iconResId
}

/*
 * Footer row of the list, holding a footer state plus optional text and icon resources.
 */
package com.bytedance.i18n.im.newchat.item

import com.ss.android.uilib.pagestate.IFooterState

class FooterItem(@JvmField val footerState: IFooterState.FooterState, override val textRes: Int? = null, override val iconRes: Int? = null) : ChatItem(), IFooterState {
    override fun footerState() = footerState
}

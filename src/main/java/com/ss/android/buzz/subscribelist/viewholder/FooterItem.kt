/*
 * Wraps a footer state with optional title and subtitle resource ids as a list entry. It returns
 * them unchanged through IFooterState, and each id is null when it is not passed.
 */
package com.ss.android.buzz.subscribelist.viewholder

import com.ss.android.uilib.pagestate.IFooterState

class FooterItem(private val footerState: IFooterState.FooterState,
                 private val titleRes: Int? = null,
                 private val subtitleRes: Int? = null) : BaseSubscribeItem(), IFooterState {

    override fun getFooterState(): IFooterState.FooterState {
        return footerState
    }

    override fun getTitleRes(): Int? {
        return titleRes
    }

    override fun getSubtitleRes(): Int? {
        return subtitleRes
    }
}

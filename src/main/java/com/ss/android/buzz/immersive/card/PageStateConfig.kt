/*
 * An immutable IPageState that returns the page state and the optional resource ids given to its
 * constructor; each id is null when omitted.
 */
package com.ss.android.buzz.immersive.card

import com.ss.android.uilib.pagestate.IPageState

/**
 * Icon, text, button text, button and subtitle are all Int?, so named arguments help keep the ids
 * from being swapped.
 */
class PageStateConfig(
        private val pageState: IPageState.PageState,
        private val iconRes: Int? = null,
        private val textRes: Int? = null,
        private val buttonTextRes: Int? = null,
        private val buttonRes: Int?=null,
        private val subtitleRes: Int? = null

) : IPageState {
    override fun getPageState(): IPageState.PageState = pageState

    override fun getTextRes(): Int? = textRes

    override fun getSubtitleRes(): Int? = subtitleRes

    override fun getButtonTextRes(): Int? = buttonTextRes

    override fun getIconRes(): Int? = iconRes

    override fun getButtonRes(): Int? = buttonRes

}

/*
 * Immutable IPageState built from a page state and optional resource ids. Image, description and
 * background are exposed as constructor properties, while the state, title and button text are
 * returned by getters.
 */
package com.ss.android.buzz.home

import com.ss.android.uilib.pagestate.IPageState

class PageStateConfig(
    private val pageState: IPageState.PageState,
    override val imageRes: Int?,
    private val titleRes: Int?,
    override val descriptionRes: Int?,
    private val buttonTextRes: Int?,
    override val backgroundRes: Int?
) : IPageState {
    override fun getPageState(): IPageState.PageState = pageState

    override fun getTitleRes(): Int? = titleRes

    override fun getButtonTextRes(): Int? = buttonTextRes
}

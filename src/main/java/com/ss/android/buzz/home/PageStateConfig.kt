package com.ss.android.buzz.home

import com.ss.android.uilib.pagestate.IPageState

/**
 * Each resource field is nullable, so a page state can leave out any of its parts.
 */
class PageStateConfig(
    override val pageState: IPageState.PageState,
    override val imageRes: Int?,
    override val titleRes: Int?,
    override val descriptionRes: Int?,
    override val buttonTextRes: Int?,
    override val backgroundRes: Int?
) : IPageState

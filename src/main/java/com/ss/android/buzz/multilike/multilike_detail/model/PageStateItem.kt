/*
 * Page-state row for the like-detail list that exposes a fixed page state, two optional counts and
 * a size, which defaults to 48, through IPageState.
 */
package com.ss.android.buzz.multilike.multilike_detail.model

import com.ss.android.uilib.pagestate.IPageState

class PageStateItem (
    private val pageState: IPageState.PageState,
    private val primaryCount: Int? = null,
    private val secondaryCount: Int? = null,
    private val size: Int = 48
) : MultiLikeDetailItem, IPageState {

    override fun getPageState() = pageState

    override fun getPrimaryCount(): Int? = primaryCount

    override fun getSize() = size

    override fun getSecondaryCount(): Int? = secondaryCount

    /**
     * This is an identity check because equals is not overridden, so only the same instance
     * matches.
     */
    override fun isSameItem(newItem: MultiLikeDetailItem): Boolean {
        return this == newItem
    }
}

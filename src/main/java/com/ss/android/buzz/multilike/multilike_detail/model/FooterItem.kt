/*
 * Footer row for the like-detail list that exposes a fixed footer state and two optional counts
 * through IFooterState.
 */
package com.ss.android.buzz.multilike.multilike_detail.model

import com.ss.android.uilib.pagestate.IFooterState

class FooterItem(
    private val footerState: IFooterState.FooterState,
    private val primaryCount: Int? = null,
    private val secondaryCount: Int? = null
) : MultiLikeDetailItem, IFooterState {
    override fun getFooterState() = footerState

    override fun getPrimaryCount(): Int? = primaryCount

    override fun getSecondaryCount(): Int? = secondaryCount

    /**
     * The class does not override equals, so this is an identity check: two footers built from
     * equal values are different items.
     */
    override fun isSameItem(newItem: MultiLikeDetailItem): Boolean {
        return this == newItem
    }
}

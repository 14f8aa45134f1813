/*
 * A list item that carries a footer state and reports it through IFooterState, so the footer can
 * sit in the same list as recommendation data. The top padding is its primary value and the bottom
 * padding its secondary one, and both default to null.
 */
package com.ss.android.buzz.home.category.follow.kolrecommend.view

import com.ss.android.buzz.home.category.follow.kolrecommend.data.KolRecommendData
import com.ss.android.uilib.pagestate.IFooterState

open class FooterStateItem(private val footerState: IFooterState.FooterState
,
    val topPadding: Int? = null,
    val bottomPadding: Int? = null
) : KolRecommendData(), IFooterState {
    override fun footerState(): IFooterState.FooterState {
        return footerState
    }

    public override fun primaryValue(): Int? {
        return topPadding
    }

    public override fun secondaryValue(): Int? {
        return bottomPadding
    }
}

/*
 * Helpers that build footer views and forward state to them. createFooter and createMarginFooter
 * differ only in the layout they inflate, and both hand the optional listener to FooterView2 and
 * return it as a FooterView.
 */
package com.ss.android.uilib.pagestate

import android.view.LayoutInflater
import android.view.ViewGroup
import world.social.group.video.share.R

object FooterStateHelper {
    /**
     * Forwards a raw integer state to the view, unlike applyData, which hands over the whole
     * IFooterState.
     */
    fun applyState(footerState: Int, footerView: FooterView) {
        footerView.updateState(footerState)
    }

    fun applyData(data: IFooterState, footerView: FooterView) {
        footerView.bindData(data)
    }

    fun createFooter(
        inflater: LayoutInflater,
        parent: ViewGroup,
        listener: PageStateListener?
    ): FooterView {
        return FooterView2(
            inflater.inflate(
                R.layout.common_pagestate_list_footer_layout,
                parent,
                false
            ), listener
        )
    }

    fun createMarginFooter(
        inflater: LayoutInflater,
        parent: ViewGroup,
        listener: PageStateListener?
    ): FooterView {
        return FooterView2(
            inflater.inflate(
                R.layout.common_pagestate_withmargin_list_footer_layout,
                parent,
                false
            ), listener
        )
    }
}

/*
 * Renders the paging footer row of a multitype RecyclerView list. onCreateViewHolder inflates the
 * footer through the overridable createFooterHolder. onBindViewHolder passes each IFooterState to
 * bindFooter, which wraps the row in a FooterView2, requests the next page for the loading state
 * and pushes the state into the view through FooterStateHelper.
 */
package com.ss.android.uilib.pagestate

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import me.drakeet.multitype.ItemViewBinder
import world.social.group.video.share.R

open class FooterItemBinder(private val listener: PageStateListener) :
    ItemViewBinder<IFooterState, RecyclerView.ViewHolder>() {

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, item: IFooterState) {
        // The cast holds because onCreateViewHolder only produces holders from createFooterHolder,
        // whose return type is FooterViewHolder.
        bindFooter(viewHolder as FooterViewHolder, item)
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): RecyclerView.ViewHolder {
        return createFooterHolder(inflater, parent)
    }

    open fun createFooterHolder(inflater: LayoutInflater, parent: ViewGroup): FooterViewHolder {
        return FooterViewHolder(
            inflater.inflate(
                R.layout.common_pagestate_list_footer_layout,
                parent,
                false
            )
        )
    }

    class FooterViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        fun getItemView(): View {
            return itemView
        }
    }

    open fun bindFooter(viewHolder: FooterViewHolder, placeHolder: IFooterState) {
        val footerView = FooterView2(viewHolder.getItemView())
        // Every bind of a loading footer calls onLoadMore, so rebinding the same row asks for
        // another page again.
        if (placeHolder.footerState() == IFooterState.FooterState.Footer_LOADING) {
            listener.onLoadMore()
        }

        // Only the error and more states get the listener, so clicks in other states reach no
        // callback through this wrapper.
        if (placeHolder.footerState() == IFooterState.FooterState.Footer_ERROR || placeHolder.footerState() == IFooterState.FooterState.Footer_MORE) {
            footerView.listener = listener
        }
        FooterStateHelper.applyData(placeHolder, footerView)
    }
}

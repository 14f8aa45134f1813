/*
 * Holder for the search header row. Clicks on the whole row go through a debounced listener, which
 * reports the row's root view to the presenter's onHeaderClick.
 */
package com.ss.android.buzz.repost.metion.model

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.ss.android.buzz.repost.metion.presenter.MentionContract.MentionPresenter
import com.ss.android.uilib.DebouncedClickListener

class SearchHeaderViewHolder(val rootView: View) : RecyclerView.ViewHolder(rootView) {
    fun bindPresenter(presenter: MentionPresenter) {
        // Setting the listener on each bind replaces any earlier one, so only one listener is
        // active per holder.
        rootView.setOnClickListener(HeaderClickListener(presenter=presenter, holder = this))
    }

    /**
     * Taps closer together than DEFAULT_INTERVAL are handled by DebouncedClickListener and do not
     * reach onDebouncedClick.
     */
    class HeaderClickListener(val presenter: MentionPresenter, val holder: SearchHeaderViewHolder) : DebouncedClickListener(DebouncedClickListener.DEFAULT_INTERVAL){
        override fun onDebouncedClick(v: View?) {
            // A null view is ignored. Otherwise the holder's root view is passed rather than v.
            if (v != null) {
                presenter.onHeaderClick(holder.rootView)
            }
        }

    }
}

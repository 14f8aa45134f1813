/*
 * Binds the LoadingItem footer to a LoadingFooterViewHolder and hands the loadMore callback to the
 * holder on every bind.
 */
package com.ss.android.buzz.comment.list.view.binder

import android.view.LayoutInflater
import android.view.ViewGroup
import com.ss.android.buzz.comment.list.LoadingItem
import me.drakeet.multitype.ItemViewBinder

class LoadMoreBinder(private val loadMore: () -> Unit) : ItemViewBinder<LoadingItem, LoadingFooterViewHolder>() {
    override fun onCreateViewHolder(
        inflater: LayoutInflater,
        parent: ViewGroup
    ): LoadingFooterViewHolder {
        return LoadingFooterViewHolder(
            inflater,
            parent
        )
    }

    override fun onBindViewHolder(
        holder: LoadingFooterViewHolder,
        item: LoadingItem
    ) {
        // The holder invokes loadMore while binding, so each bind of the footer requests another
        // load.
        holder.bind(item, loadMore)
    }
}

/*
 * Adapter delegate for the header entry: it creates a SubscribeCountViewHolder and fills it from
 * the SubscribeItemInfo given at construction. The casts throw if another holder or item type
 * arrives.
 */
package com.ss.android.buzz.subscribelist.viewholder

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.ss.android.buzz.subscribelist.item.SubscribeItemInfo

class SubscribeItemDelegate(var presenter: SubscribeItemInfo) : BaseSubscribeAdapter<Any, RecyclerView.ViewHolder>() {
    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, item: Any) {
        bindItem(viewHolder as SubscribeCountViewHolder, (item as SubscribeHeaderItem))
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): RecyclerView.ViewHolder {
        return createViewHolder(inflater, parent)
    }

    fun createViewHolder(inflater: LayoutInflater, parent: ViewGroup): SubscribeCountViewHolder {
        return SubscribeCountViewHolder(inflater, parent)
    }

    /**
     * The SubscribeHeaderItem is ignored and all text comes from presenter, so reassigning
     * presenter changes what later binds show.
     */
    fun bindItem(viewHolder: SubscribeCountViewHolder, baseItem: SubscribeHeaderItem) {
        viewHolder.bindPresenter(presenter)
    }
}

/*
 * Binds EmptyItem entries to a loading row: creating a holder inflates a LoadingViewHolder, and
 * each bind calls retry with the presenter, so onDismiss runs every time a loading row is bound.
 */
package com.ss.android.buzz.notificationinteract.adapter

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.ss.android.buzz.notificationinteract.presenter.InteractionCallback

class LoadingItemDelegate(private val presenter: InteractionCallback) : BaseItemBinder<Any, RecyclerView.ViewHolder>() {
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, item: Any) {
        // Both casts require EmptyItem entries and LoadingViewHolder holders; any other type
        // throws.
        bind(holder as LoadingViewHolder, item as EmptyItem)
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): RecyclerView.ViewHolder {
        return createViewHolder(inflater, parent)
    }

    fun createViewHolder(inflater: LayoutInflater, parent: ViewGroup): LoadingViewHolder {
        return LoadingViewHolder(inflater, parent)
    }

    fun bind(viewHolder: LoadingViewHolder, baseItem: EmptyItem) {
        viewHolder.retry(presenter)
    }

}
